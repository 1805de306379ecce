/*
 * Feeds an ExpandableListView with server regions as groups and their channels as children,
 * recycling rows through view holders stored in each row's tag. Child rows show a flag, a VIP
 * badge, a scaled ping and a selected or unselected style. Group rows show expand arrows, a flag
 * and a status image whose state comes from matching the region against HomeController's selected
 * server. Tapping a group's status image toggles the region's visible flag, and when the flag
 * turns on, the group position goes to the ChildClickListener.
 */
package com.fast.secure.unlimited.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fast.secure.unlimited.R;
import com.fast.secure.unlimited.channel.Channel;
import com.fast.secure.unlimited.channel.ServerRegion;
import com.fast.secure.unlimited.config.HomeController;
import com.fast.secure.unlimited.config.NetControl;
import com.fast.secure.unlimited.config.ServerListManager;
import com.fast.secure.unlimited.util.DrawableCache;

import java.util.ArrayList;
import java.util.List;

public class ServerListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Kept by reference, and every position lookup reads it directly, so changes to it must be
     * followed by notifyDataSetChanged.
     */
    private List<ServerRegion> groups;
    /**
     * Optional; while it is null, tapping a group's status image only toggles the image and the
     * region flag.
     */
    private ChildClickListener childClickListener;

    /**
     * Receives the group position when a group's status image switches from off to on.
     */
    public interface ChildClickListener{
        void onChildClick(int groupPosition);
    }

    public ServerListAdapter(Context context, ArrayList<ServerRegion> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setOnChildClickListener(ChildClickListener childClickListener){
        this.childClickListener = childClickListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChannels().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; its child views are looked up
        // once and kept in the holder set as the tag, so a recycled row skips the findViewById
        // calls.
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.server_list_child, parent, false);
            holder = new ChildViewHolder();
            holder.channelIcon = convertView.findViewById(R.id.chann_id_img);
            holder.countryName = convertView.findViewById(R.id.chann_contry_text);
            holder.stateImage = convertView.findViewById(R.id.server_state);
            holder.vipImage = convertView.findViewById(R.id.img_vip);
            holder.pingText = convertView.findViewById(R.id.ping_text);
            holder.pingImage = convertView.findViewById(R.id.ping_image);
            holder.divider = convertView.findViewById(R.id.child_line);
            holder.itemLayout = convertView.findViewById(R.id.server_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Each entry of getChannels is cast to Channel, so the list must hold only Channel
        // objects.
        Channel channel = (Channel) groups.get(groupPosition).getChannels().get(childPosition);
        holder.channelIcon.setImageDrawable(DrawableCache.getInstance().getDrawable(context,"assets/res/country_drawable/"+channel.getCountry() + "@2x.png"));
        // The VIP badge shows only for channels whose vip value is 1, and it stays hidden whenever
        // NetControl reports state 100.
        if (channel.getVip() == 1 && NetControl.getInstance().getState() != 100) {
            holder.vipImage.setVisibility(View.VISIBLE);
            holder.vipImage.setImageDrawable(DrawableCache.getInstance().getDrawable(context,"assets/res/server_drawable/vip_server.png"));
        } else {
            holder.vipImage.setVisibility(View.GONE);
        }

        String cityInfo = channel.getCityRodeInfo();
        holder.countryName.setText(cityInfo);

        // When parsing fails ping stays 0, and that 0 is also what the ping icon and color lookups
        // further down receive.
        int ping = 0;
        try {
            // The shown ping is the delay string parsed as an int, times the channel rate,
            // truncated: delay "120" with rate 1.5 gives 180 and shows "180ms". A result of 0, or
            // of 1000 or more, shows "--" with no ping icon.
            ping = (int)  (Integer.parseInt(channel.getDelayTime())*channel.getRate());
            if ( ping < 1000 && ping != 0){
                holder.pingImage.setVisibility(View.VISIBLE);
                holder.pingText.setText(ping + "ms");
            } else {
                holder.pingImage.setVisibility(View.GONE);
                holder.pingText.setText("--");
            }
        } catch (Exception e){
            e.printStackTrace();
            holder.pingImage.setVisibility(View.GONE);
            holder.pingText.setText("--");
            ping = 0;
        }

        // Both branches set every styled view, because a recycled row may still carry the other
        // state's background, colors and divider. The last child gets the bottom background and a
        // visible divider, which close off the group.
        if (channel.isEnabled()) {//选中状态
            if (isLastChild) {
                holder.itemLayout.setBackgroundResource(R.drawable.home_country_bg_bottom_select);
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.home_country_bg_no_radius_select);
                holder.divider.setVisibility(View.GONE);
            }
            holder.pingImage.setImageResource(R.drawable.ping_select);
            holder.pingText.setTextColor(Color.WHITE);
            holder.countryName.setTextColor(Color.WHITE);
            holder.stateImage.setImageDrawable(DrawableCache.getInstance().getDrawable(context,"assets/res/server_drawable/server_clicked.png"));
        } else {//未选中状态
            if (isLastChild) {
                holder.itemLayout.setBackgroundResource(R.drawable.home_country_bg_bottom);
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.home_country_bg_no_radius);
                holder.divider.setVisibility(View.GONE);
            }
            // Unselected rows take their ping icon and text color from ServerListManager according
            // to the ping value; selected rows use a fixed icon and white text instead.
            holder.pingImage.setImageResource(ServerListManager.getInstance().getPingIcon(ping));
            holder.pingText.setTextColor(ServerListManager.getInstance().getPingColor(ping));
            holder.countryName.setTextColor(Color.BLACK);
            holder.stateImage.setImageDrawable(DrawableCache.getInstance().getDrawable(context,"assets/res/server_drawable/server_not_clicked.png"));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List channels = groups.get(groupPosition).getChannels();
        // A region with a null channel list counts as having no children.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.server_list_group, parent, false);
            holder = new GroupViewHolder();
            holder.flagIcon = convertView.findViewById(R.id.chann_id_img);
            holder.stateUpImage = convertView.findViewById(R.id.server_state_up);
            holder.stateDownImage = convertView.findViewById(R.id.server_state_down);
            holder.groupNameText = convertView.findViewById(R.id.chann_contry_text);
            holder.groupLine = convertView.findViewById(R.id.group_line);
            holder.groupItemLayout = convertView.findViewById(R.id.server_item_layout);
            holder.groupStatusImage = convertView.findViewById(R.id.group_status);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        final ServerRegion region = groups.get(groupPosition);
        // An expanded group with no channels keeps the standalone background and bottom line,
        // since no child row will close it. With channels it takes the top background and hides
        // the line. The up arrow shows when the group is expanded and the down arrow when it is
        // collapsed.
        if (isExpanded) {
            if(groups.get(groupPosition).getChannels() == null ||groups.get(groupPosition).getChannels().size() == 0){
                holder.groupItemLayout.setBackgroundResource(R.drawable.home_country_bg_normal);
                holder.groupLine.setVisibility(View.VISIBLE);
            }else {
                holder.groupItemLayout.setBackgroundResource(R.drawable.home_country_bg_top);
                holder.groupLine.setVisibility(View.GONE);
            }
            holder.stateDownImage.setVisibility(View.GONE);
            holder.stateUpImage.setVisibility(View.VISIBLE);
        } else {
            holder.groupItemLayout.setBackgroundResource(R.drawable.home_country_bg_normal);
            holder.groupLine.setVisibility(View.VISIBLE);
            holder.stateUpImage.setVisibility(View.GONE);
            holder.stateDownImage.setVisibility(View.VISIBLE);
        }

        // A region counts as selected when HomeController has a selected server with the same
        // country code, ignoring case, and the same locked flag: "US" unlocked and "us" unlocked
        // match, but "us" locked does not. The region's visible flag is overwritten from this on
        // every bind, so an earlier toggle is lost when the row is redrawn.
        if(HomeController.getInstance().getSelectedServer() !=null && region.getCountryCode().toLowerCase().equals(HomeController.getInstance().getSelectedServer().getCountryCode().toLowerCase()) && region.isLocked() == HomeController.getInstance().getSelectedServer().isLocked()){
            holder.groupStatusImage.setImageResource(R.drawable.server_cell_selected_unleaf_sel);
            region.setVisible(true);
        }else {
            holder.groupStatusImage.setImageResource(R.drawable.server_cell_selected_nor);
            region.setVisible(false);
        }

        // A new listener is set on every bind and captures this region and holder, so a recycled
        // row always acts on the group it currently shows.
        holder.groupStatusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the flag off only swaps the image; the listener is told only of the
                // change from off to on.
                region.setVisible(!region.isVisible());

                if(region.isVisible()){
                    holder.groupStatusImage.setImageResource(R.drawable.server_cell_selected_unleaf_sel);
                    if(childClickListener != null){
                        childClickListener.onChildClick(groupPosition);
                    }
                } else {
                    holder.groupStatusImage.setImageResource(R.drawable.server_cell_selected_nor);
                }
            }
        });

        // The country code feeds the name, the history check and the flag path, so every region
        // must have a non-null code.
        String countryCode = region.getCountryCode();
        holder.groupNameText.setText(region.toCountryName(countryCode));


        if(countryCode.equals("History List")){
            holder.flagIcon.setImageDrawable(DrawableCache.getInstance().getDrawable(context,"assets/res/server_drawable/server_history_icon.png"));
        }else {
            holder.flagIcon.setImageDrawable(DrawableCache.getInstance().getDrawable(context,"assets/res/country_drawable/"+countryCode.toLowerCase() + "@2x.png"));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list delivers child clicks for all rows.
        return true;
    }

    /**
     * Views of a group row, found once when the row is inflated and reused while the row is
     * recycled.
     */
    static class GroupViewHolder {
        public ImageView flagIcon;
        public ImageView stateUpImage;
        public ImageView stateDownImage;
        public ImageView groupStatusImage;
        public TextView groupNameText;
        public View groupLine;
        public RelativeLayout groupItemLayout;
    }

    /**
     * Views of a child row, found once when the row is inflated and reused while the row is
     * recycled.
     */
    static class ChildViewHolder {
        public ImageView channelIcon;
        public TextView countryName;
        public ImageView stateImage;
        public ImageView vipImage;
        public ImageView pingImage;
        public TextView pingText;
        public View divider;
        public RelativeLayout itemLayout;
    }
}
