/*
 * Builds an action sheet pinned to the bottom edge: builder() inflates the layout and creates the
 * dialog, addSheetItem() only queues items, and show() turns the queued items into rows and opens
 * the dialog. setTitle, setCancelable, setCanceledOnTouchOutside and show all use the views or
 * dialog that builder() sets, so builder() has to run first.
 */
package com.example.mobilebankdemo;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavo.mobilebank.demo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Action sheet at the bottom of the screen: an optional title, a row per sheet item and a cancel
 * row. A click on row N (counted from 1) calls that row's listener with N and closes the sheet.
 */
public class MyDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout lLayout_content;
	/**
	 * Set only by setTitle. show() reads it to decide whether the first row is the top of the
	 * sheet.
	 */
	private boolean showTitle = false;
	/**
	 * Filled by addSheetItem in call order, and show() makes one row per entry, so list order is
	 * row order.
	 */
	private List<SheetItem> sheetItems = new ArrayList<SheetItem>();

	public MyDialog(Context context) {
		this.context = context;
	}

	public MyDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.toast_item, null);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		// Cancel only closes the dialog and calls no sheet listener.
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// Anchored bottom-left and stretched to full width so the sheet spans the bottom edge,
		// with its height following its content.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.DialogAnimation);
		return this;
	}

	public MyDialog setTitle(String title) {
		showTitle = true;
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public MyDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public MyDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public MyDialog addSheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
		sheetItems.add(new SheetItem(text, color, listener));
		return this;
	}

	public void show() {
		int size = sheetItems.size();
		// Converts 45 dp to pixels, rounding by adding 0.5 before truncating. For example, density
		// 1.5 gives (int)(67.5 + 0.5) = 68 px.
		int height = (int) (45 * context.getResources().getDisplayMetrics().density + 0.5f);
		for (int i = 1; i <= size; i++) {
			// Copied into a final local so each click listener keeps its own row's 1-based number.
			final int which = i;
			final SheetItem item = sheetItems.get(i - 1);
			TextView row = new TextView(context);
			row.setText(item.text);
			row.setTextSize(18);
			row.setGravity(Gravity.CENTER);
			row.setTextColor(context.getResources().getColor(item.color.color));
			// The title, when shown, is the top of the sheet; the last row is its bottom.
			if (size == 1) {
				// A lone item gets the single-row background unless a title sits above it, in
				// which case it is the bottom row.
				row.setBackgroundResource(showTitle ? R.drawable.actionsheet_bottom_selector
						: R.drawable.actionsheet_single_selector);
			} else if (i == size) {
				row.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
			} else if (i == 1 && !showTitle) {
				row.setBackgroundResource(R.drawable.actionsheet_top_selector);
			} else {
				// Reached by every row between the first and the last, and by the first row too
				// when a title is shown. For example, three items under a title give middle,
				// middle, bottom.
				row.setBackgroundResource(R.drawable.actionsheet_middle_selector);
			}
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener runs before dismiss. The third row, for example, passes 3.
					item.listener.onClick(which);
					dialog.dismiss();
				}
			});
			// Rows are appended after whatever lLayout_content already holds, each at the fixed
			// height computed above.
			lLayout_content.addView(row, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public enum SheetItemColor {
		/**
		 * The only color. Its value is a color resource id, which show() resolves through
		 * getColor.
		 */
		Blue(R.color.blue);

		private final int color;

		SheetItemColor(int color) {
			this.color = color;
		}
	}

	/**
	 * Immutable record of one addSheetItem call, whose three fields show() reads directly.
	 */
	private static class SheetItem {
		final String text;
		final SheetItemColor color;
		final OnSheetItemClickListener listener;

		SheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
			this.text = text;
			this.color = color;
			this.listener = listener;
		}
	}
}
