/*
 * A callback that receives group and child positions plus a selected image path string.
 */
package com.lorvero.babyname.managers.decorates.listeners;

public interface OnUploadImageListener {

    void onSelected(int groupPosition, int childPosition, String imagePath);

}
