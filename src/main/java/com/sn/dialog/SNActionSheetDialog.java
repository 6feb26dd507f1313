/*
 * builder() must run before any setter or show(), because it creates the dialog, the item column
 * and the cancel row those methods use. The sheet is a padded vertical column: a white block
 * holding the hidden title followed by the items, then a separate cancel row below a margin. Each
 * item click dismisses the dialog before its listener gets the item's position.
 */
package com.sn.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bottom sheet: an optional title, the added items (numbered from 1 in call order) and a cancel entry.
 */
public class SNActionSheetDialog {

    public enum SheetItemColor {
        /**
         * Blue is the only color; its value is parsed once, when the enum is first used.
         */
        Blue(Color.parseColor("#037BFF"));

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        /** which: the 1-based position of the tapped item. */
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout sheet;
    private LinearLayout items;
    private TextView title;

    public SNActionSheetDialog(Context context) {
        this.context = context;
    }

    public SNActionSheetDialog builder() {
        // Density turns dp into pixels: at density 2 the 12 dp sheet padding and cancel margin
        // become 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setPadding(pad, pad, pad, pad);

        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
        sheet.addView(items, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The title is created first, so it stays child 0 of items even while hidden; the
        // numbering in addSheetItem depends on that.
        title = row(Color.GRAY, 13);
        title.setVisibility(View.GONE);
        items.addView(title);

        TextView cancel = row(SheetItemColor.Blue.getColor(), 18);
        cancel.setText(android.R.string.cancel);
        // Cancel sits outside items on the transparent sheet, so it needs its own white
        // background.
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is read when the row is tapped, by which time builder has assigned it.
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        sheet.addView(cancel, lp);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(sheet);
        Window window = dialog.getWindow();
        // A transparent window background lets the sheet padding and the gap above cancel show
        // what is behind the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Bottom gravity with a match-parent width pins the sheet across the full bottom edge.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    private TextView row(int color, int sp) {
        // Each row gets 14 dp padding (42 px at density 3); the text size is in sp, so it follows
        // the user's font scale.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return tv;
    }

    public SNActionSheetDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public SNActionSheetDialog setCancelable(boolean cancelable) {
        // Controls whether the back key closes the sheet; touches outside are set separately
        // below.
        dialog.setCancelable(cancelable);
        return this;
    }

    public SNActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public SNActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // which is fixed when the item is added, so the first item gets 1 and the second 2, in
        // call order.
        final int which = items.getChildCount(); // child 0 is the title, so this is 1-based
        TextView item = row(color.getColor(), 18);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs, so the listener sees it already
                // dismissed.
                dialog.dismiss();
                listener.onClick(which);
            }
        });
        items.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
