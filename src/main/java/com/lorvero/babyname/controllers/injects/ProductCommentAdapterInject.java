/*
 * Binds one product-comment row. Every row shows the commenter, their score, the comment text and
 * the time. The row at position 0 also carries the product summary block, filled from the
 * adapter's header data.
 */
package com.lorvero.babyname.controllers.injects;

import android.text.Html;
import android.view.View;
import android.widget.RatingBar;

import com.lorvero.babyname.R;
import com.lorvero.babyname.models.WXProductCommentModel;
import com.lorvero.babyname.models.WXProductModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class ProductCommentAdapterInject extends BaseInject {
	@SNInjectElement(id = R.id.layoutCommentInfo)
	SNElement layoutCommentInfo;
	@SNInjectElement(id = R.id.tvScore)
	SNElement tvScore;
	@SNInjectElement(id = R.id.tvCommentName)
	SNElement tvCommentName;
	@SNInjectElement(id = R.id.tvCommentTime)
	SNElement tvCommentTime;
	@SNInjectElement(id = R.id.tvCommentContent)
	SNElement tvCommentContent;
	@SNInjectElement(id = R.id.rbScore)
	SNElement rbScore;

	public ProductCommentAdapterInject(SNElement $) {
		super($);
	}

	@Override
	public void onInjectUI() {
		super.onInjectUI();
		final WXProductCommentModel tmp = getData(WXProductCommentModel.class);

		// Only the first row shows the summary block; every other row hides it, so a reused view
		// does not keep it.
		if (getPos() == 0) {
			WXProductModel p = getAdapter().getHeaderData(WXProductModel.class);
			// With no header data the block is still made visible but left unfilled.
			if (p != null) {
				// The rating bar is display-only. The text wraps the product's comment score and
				// count in colored font tags, which Html.fromHtml parses.
				rbScore.toView(RatingBar.class).setEnabled(false);
				rbScore.toView(RatingBar.class).setRating((float) p.getCommentScore());
				tvScore.text(Html.fromHtml($.util.strFormat(
						$.stringResId(R.string.pingfencanyu),
						"<font color='#d25353'>" + p.getCommentScore()
								+ "</font>",
						"<font color='#d25353'>" + p.getCommentCount()
								+ "</font>")));
			}
			layoutCommentInfo.visible(View.VISIBLE);
		} else {
			layoutCommentInfo.visible(View.GONE);
		}

		tvCommentTime.text(tmp.getDate());
		tvCommentName.text(tmp.getTruename() + "：" + tmp.getScore() + "分");
		tvCommentContent.text(tmp.getContent());
	}
}
