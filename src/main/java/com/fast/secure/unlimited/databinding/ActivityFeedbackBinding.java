/*
 * Inflates the activity_feedback layout and gathers typed references to its views into one
 * immutable holder. Both inflate overloads end in bind, which looks up each required view by ID
 * under the given root, casts it to its declared widget type and hands the full set to the private
 * constructor. A holder therefore exists only when every lookup succeeded. A missing view stops
 * bind at the first absent ID and raises a NullPointerException naming that resource. The root
 * view itself is stored twice, as the private root and as the public feedBackLayout.
 */
package com.fast.secure.unlimited.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.fast.secure.unlimited.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * The inflated top-level view. bind casts it to LinearLayout, so a layout whose root has another
   * type fails with ClassCastException before any holder is built.
   */
  private final LinearLayout rootView;

  public final ImageView addImg;

  /**
   * Answers 1 to 6 each have a choice image, a row layout and a text, all looked up by separate
   * IDs in bind. There is no array over them, so code that walks answers by number must pick the
   * matching field for each one.
   */
  public final ImageView answer1Choice;

  public final LinearLayout answer1Layout;

  public final TextView answer1Text;

  public final ImageView answer2Choice;

  public final LinearLayout answer2Layout;

  public final TextView answer2Text;

  public final ImageView answer3Choice;

  public final LinearLayout answer3Layout;

  public final TextView answer3Text;

  public final ImageView answer4Choice;

  public final LinearLayout answer4Layout;

  public final TextView answer4Text;

  public final ImageView answer5Choice;

  public final LinearLayout answer5Layout;

  public final TextView answer5Text;

  public final ImageView answer6Choice;

  public final LinearLayout answer6Layout;

  public final TextView answer6Text;

  public final RelativeLayout answerContentLayout;

  public final ImageView backListview;

  public final RelativeLayout backListviewLayout;

  public final EditText editContent;

  public final EditText editEmail;

  public final TextView editLabel;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so this field and getRoot()
   * return the same object.
   */
  public final LinearLayout feedBackLayout;

  public final ScrollView feedbackContentLayout;

  /**
   * bind only finds and casts this RecyclerView; no adapter or layout manager is attached to it
   * here.
   */
  public final RecyclerView imgList;

  public final RelativeLayout listLayout;

  /**
   * Four questions, each a text plus its containing layout, are checked in bind after the list
   * layout and before the send image.
   */
  public final TextView question1;

  public final RelativeLayout question1Layout;

  public final TextView question2;

  public final RelativeLayout question2Layout;

  public final TextView question3;

  public final RelativeLayout question3Layout;

  public final TextView question4;

  public final RelativeLayout question4Layout;

  public final ImageView startSend;

  public final TextView title;

  /**
   * Private, so instances come only from bind, and only after every view was found non-null; the
   * constructor stores the references without further checks.
   */
  private ActivityFeedbackBinding(LinearLayout rootView, ImageView addImg,
      ImageView answer1Choice, LinearLayout answer1Layout, TextView answer1Text,
      ImageView answer2Choice, LinearLayout answer2Layout, TextView answer2Text,
      ImageView answer3Choice, LinearLayout answer3Layout, TextView answer3Text,
      ImageView answer4Choice, LinearLayout answer4Layout, TextView answer4Text,
      ImageView answer5Choice, LinearLayout answer5Layout, TextView answer5Text,
      ImageView answer6Choice, LinearLayout answer6Layout, TextView answer6Text,
      RelativeLayout answerContentLayout, ImageView backListview,
      RelativeLayout backListviewLayout, EditText editContent, EditText editEmail,
      TextView editLabel, LinearLayout feedBackLayout,
      ScrollView feedbackContentLayout, RecyclerView imgList, RelativeLayout listLayout,
      TextView question1, RelativeLayout question1Layout, TextView question2,
      RelativeLayout question2Layout, TextView question3,
      RelativeLayout question3Layout, TextView question4,
      RelativeLayout question4Layout, ImageView startSend, TextView title) {
    this.rootView = rootView;
    this.addImg = addImg;
    this.answer1Choice = answer1Choice;
    this.answer1Layout = answer1Layout;
    this.answer1Text = answer1Text;
    this.answer2Choice = answer2Choice;
    this.answer2Layout = answer2Layout;
    this.answer2Text = answer2Text;
    this.answer3Choice = answer3Choice;
    this.answer3Layout = answer3Layout;
    this.answer3Text = answer3Text;
    this.answer4Choice = answer4Choice;
    this.answer4Layout = answer4Layout;
    this.answer4Text = answer4Text;
    this.answer5Choice = answer5Choice;
    this.answer5Layout = answer5Layout;
    this.answer5Text = answer5Text;
    this.answer6Choice = answer6Choice;
    this.answer6Layout = answer6Layout;
    this.answer6Text = answer6Text;
    this.answerContentLayout = answerContentLayout;
    this.backListview = backListview;
    this.backListviewLayout = backListviewLayout;
    this.editContent = editContent;
    this.editEmail = editEmail;
    this.editLabel = editLabel;
    this.feedBackLayout = feedBackLayout;
    this.feedbackContentLayout = feedbackContentLayout;
    this.imgList = imgList;
    this.listLayout = listLayout;
    this.question1 = question1;
    this.question1Layout = question1Layout;
    this.question2 = question2;
    this.question2Layout = question2Layout;
    this.question3 = question3;
    this.question3Layout = question3Layout;
    this.question4 = question4;
    this.question4Layout = question4Layout;
    this.startSend = startSend;
    this.title = title;
  }

  /**
   * Returns the LinearLayout that was passed to bind, whether or not inflate attached it to a
   * parent.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The returned root has no parent, so the caller must
   * add it somewhere, for example through setContentView(binding.getRoot()).
   */
  public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it supplies layout parameters for the root; attachToParent decides
   * whether the root is also added to it afterwards.
   */
  public static ActivityFeedbackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs for its casts and lookups.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // With attachToParent true, the parent must be non-null, or this call throws
      // NullPointerException. The view is appended as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it contains every required ID.
   * findViewById searches the root and all its descendants, so the views may sit at any depth.
   */
  public static ActivityFeedbackBinding bind(View rootView) {
    // Declared outside the labeled block so that, after a break, the code below still knows which
    // lookup failed; the locals declared inside the block are out of scope there.
    int id;
    // Each lookup sets id first, then breaks out of the block on null, so reaching the return
    // means every view was found. Example: if answer_2_text is absent, id holds R.id.answer_2_text
    // when the break jumps to the throw, and later IDs are never checked. The label and the String
    // below can share a name because Java keeps labels apart from variables.
    missingId: {
      id = R.id.add_img;
      // The cast is not checked against the layout. A view with this ID whose type is not
      // assignable to ImageView throws ClassCastException here, not the missing-view error.
      ImageView addImg = (ImageView) rootView.findViewById(id);
      if (addImg == null) {
        break missingId;
      }

      id = R.id.answer_1_choice;
      ImageView answer1Choice = (ImageView) rootView.findViewById(id);
      if (answer1Choice == null) {
        break missingId;
      }

      id = R.id.answer_1_layout;
      LinearLayout answer1Layout = (LinearLayout) rootView.findViewById(id);
      if (answer1Layout == null) {
        break missingId;
      }

      id = R.id.answer_1_text;
      TextView answer1Text = (TextView) rootView.findViewById(id);
      if (answer1Text == null) {
        break missingId;
      }

      id = R.id.answer_2_choice;
      ImageView answer2Choice = (ImageView) rootView.findViewById(id);
      if (answer2Choice == null) {
        break missingId;
      }

      id = R.id.answer_2_layout;
      LinearLayout answer2Layout = (LinearLayout) rootView.findViewById(id);
      if (answer2Layout == null) {
        break missingId;
      }

      id = R.id.answer_2_text;
      TextView answer2Text = (TextView) rootView.findViewById(id);
      if (answer2Text == null) {
        break missingId;
      }

      id = R.id.answer_3_choice;
      ImageView answer3Choice = (ImageView) rootView.findViewById(id);
      if (answer3Choice == null) {
        break missingId;
      }

      id = R.id.answer_3_layout;
      LinearLayout answer3Layout = (LinearLayout) rootView.findViewById(id);
      if (answer3Layout == null) {
        break missingId;
      }

      id = R.id.answer_3_text;
      TextView answer3Text = (TextView) rootView.findViewById(id);
      if (answer3Text == null) {
        break missingId;
      }

      id = R.id.answer_4_choice;
      ImageView answer4Choice = (ImageView) rootView.findViewById(id);
      if (answer4Choice == null) {
        break missingId;
      }

      id = R.id.answer_4_layout;
      LinearLayout answer4Layout = (LinearLayout) rootView.findViewById(id);
      if (answer4Layout == null) {
        break missingId;
      }

      id = R.id.answer_4_text;
      TextView answer4Text = (TextView) rootView.findViewById(id);
      if (answer4Text == null) {
        break missingId;
      }

      id = R.id.answer_5_choice;
      ImageView answer5Choice = (ImageView) rootView.findViewById(id);
      if (answer5Choice == null) {
        break missingId;
      }

      id = R.id.answer_5_layout;
      LinearLayout answer5Layout = (LinearLayout) rootView.findViewById(id);
      if (answer5Layout == null) {
        break missingId;
      }

      id = R.id.answer_5_text;
      TextView answer5Text = (TextView) rootView.findViewById(id);
      if (answer5Text == null) {
        break missingId;
      }

      id = R.id.answer_6_choice;
      ImageView answer6Choice = (ImageView) rootView.findViewById(id);
      if (answer6Choice == null) {
        break missingId;
      }

      id = R.id.answer_6_layout;
      LinearLayout answer6Layout = (LinearLayout) rootView.findViewById(id);
      if (answer6Layout == null) {
        break missingId;
      }

      id = R.id.answer_6_text;
      TextView answer6Text = (TextView) rootView.findViewById(id);
      if (answer6Text == null) {
        break missingId;
      }

      id = R.id.answer_content_layout;
      RelativeLayout answerContentLayout = (RelativeLayout) rootView.findViewById(id);
      if (answerContentLayout == null) {
        break missingId;
      }

      id = R.id.back_listview;
      ImageView backListview = (ImageView) rootView.findViewById(id);
      if (backListview == null) {
        break missingId;
      }

      id = R.id.back_listview_layout;
      RelativeLayout backListviewLayout = (RelativeLayout) rootView.findViewById(id);
      if (backListviewLayout == null) {
        break missingId;
      }

      id = R.id.edit_content;
      EditText editContent = (EditText) rootView.findViewById(id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText editEmail = (EditText) rootView.findViewById(id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_label;
      TextView editLabel = (TextView) rootView.findViewById(id);
      if (editLabel == null) {
        break missingId;
      }

      // Takes the root directly instead of searching for it, so this view can never be missing.
      // The checks then continue with the ScrollView.
      LinearLayout feedBackLayout = (LinearLayout) rootView;

      id = R.id.feedback_content_layout;
      ScrollView feedbackContentLayout = (ScrollView) rootView.findViewById(id);
      if (feedbackContentLayout == null) {
        break missingId;
      }

      id = R.id.img_list;
      RecyclerView imgList = (RecyclerView) rootView.findViewById(id);
      if (imgList == null) {
        break missingId;
      }

      id = R.id.list_layout;
      RelativeLayout listLayout = (RelativeLayout) rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.question_1;
      TextView question1 = (TextView) rootView.findViewById(id);
      if (question1 == null) {
        break missingId;
      }

      id = R.id.question_1_layout;
      RelativeLayout question1Layout = (RelativeLayout) rootView.findViewById(id);
      if (question1Layout == null) {
        break missingId;
      }

      id = R.id.question_2;
      TextView question2 = (TextView) rootView.findViewById(id);
      if (question2 == null) {
        break missingId;
      }

      id = R.id.question_2_layout;
      RelativeLayout question2Layout = (RelativeLayout) rootView.findViewById(id);
      if (question2Layout == null) {
        break missingId;
      }

      id = R.id.question_3;
      TextView question3 = (TextView) rootView.findViewById(id);
      if (question3 == null) {
        break missingId;
      }

      id = R.id.question_3_layout;
      RelativeLayout question3Layout = (RelativeLayout) rootView.findViewById(id);
      if (question3Layout == null) {
        break missingId;
      }

      id = R.id.question_4;
      TextView question4 = (TextView) rootView.findViewById(id);
      if (question4 == null) {
        break missingId;
      }

      id = R.id.question_4_layout;
      RelativeLayout question4Layout = (RelativeLayout) rootView.findViewById(id);
      if (question4Layout == null) {
        break missingId;
      }

      id = R.id.start_send;
      ImageView startSend = (ImageView) rootView.findViewById(id);
      if (startSend == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Casting rootView again repeats the cast used for feedBackLayout, so the private root and
      // the public field hold the same object.
      return new ActivityFeedbackBinding((LinearLayout) rootView, addImg, answer1Choice,
          answer1Layout, answer1Text, answer2Choice, answer2Layout, answer2Text, answer3Choice,
          answer3Layout, answer3Text, answer4Choice, answer4Layout, answer4Text, answer5Choice,
          answer5Layout, answer5Text, answer6Choice, answer6Layout, answer6Text, answerContentLayout,
          backListview, backListviewLayout, editContent, editEmail, editLabel, feedBackLayout,
          feedbackContentLayout, imgList, listLayout, question1, question1Layout, question2,
          question2Layout, question3, question3Layout, question4, question4Layout, startSend,
          title);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name of the
    // failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so callers handling a
    // missing view must catch that type. No partial holder is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
