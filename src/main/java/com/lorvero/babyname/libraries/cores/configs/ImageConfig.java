/*
 * Maps default image roles (avatar, banner, forum, recommendation and topic image) to drawable
 * resource IDs from R, and defines two image language strings.
 */
package com.lorvero.babyname.libraries.cores.configs;

import com.lorvero.babyname.R;

public class ImageConfig {
    public static final int DEFAULT_IMAGE_AVATAR = R.drawable.avatar_def;
    public static final int DEFAULT_IMAGE_BANNER = R.drawable.default_banner;
    public static final int DEFAULT_IMAGE_FORUM = R.drawable.forum_def;
    public static final int DEFAULT_IMAGE_JM_TUIJIAN = R.drawable.default_jmtuijian;
    public static final int DEFAULT_IMAGE_TOPIC_IMAGE = R.drawable.empty_image;

    public static final String IMAGE_LANG = "";
    public static final String IMAGE_LANG_TW = "tw";
}
