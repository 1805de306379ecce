/*
 * Unchecked exception for failures while building a guide fragment, carrying its own detail text.
 */
package com.fast.secure.unlimited.guideview;

class GuideBuildException extends RuntimeException {

    private static final long serialVersionUID = 6208777692136933357L;

    private final String mDetailMessage;

    public GuideBuildException() {
        mDetailMessage = "General error.";
    }

    public GuideBuildException(String detailMessage) {
        mDetailMessage = detailMessage;
    }

    @Override
    public String getMessage() {
        return "Build GuideFragment failed: " + mDetailMessage;
    }
}
