/*
 * Works on the state that FormatClickListener stored on the activity before opening the popup:
 * focusedEditText, spannableText, selectionStart and selectionEnd. Superscript and subscript each
 * pair their span with a 0.75 relative size span over the same bounds, and removal finds that
 * partner by matching bounds. Every menu id, handled or not, returns true, so the click counts as
 * consumed.
 */
package com.brivavia;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Each item toggles one style over the selection saved by FormatClickListener, then writes
 * spannableText back into focusedEditText.
 */
class FormatMenuItemListener implements PopupMenu.OnMenuItemClickListener {
final FormatClickListener owner;

	FormatMenuItemListener (FormatClickListener owner) {
		this.owner = owner;
	}


	@Override
	public boolean onMenuItemClick (MenuItem item) {
		switch (item.getItemId()) {
			case R.id.bold:
//Make text bold
				StyleSpan[] existingBold = owner.activity.spannableText.getSpans(owner.activity.selectionStart, owner.activity.selectionEnd, StyleSpan.class);
				// getSpans returns every StyleSpan that overlaps the selection, italic ones
				// included, so the loop keeps only spans whose style is exactly BOLD; if there are
				// several, the last one found is removed.
				boolean isBold = false;
				int indexOfBold = 0;
				for (int m = 0; m < existingBold.length; m++) {
//Check whether bold is set, and remove that formatting.
					if (existingBold[m].getStyle() == Typeface.BOLD) {
						isBold = true;
						indexOfBold = m;
					}
				}

				// Removing drops the whole span, including any part outside the selection; for
				// example, bold over 0..10 toggled on 2..5 leaves all of 0..10 plain.
				if (isBold) {
					owner.activity.spannableText.removeSpan(existingBold[indexOfBold]);
				}
				else {
					owner.activity.spannableText.setSpan(new StyleSpan(Typeface.BOLD), owner.activity.selectionStart, owner.activity.selectionEnd, 1);
				}

				// setText replaces the field's content with the edited copy, which is how the new
				// spans become visible.
				owner.activity.focusedEditText.setText(owner.activity.spannableText);
				break;
			case R.id.italic:
//Make text italic
				StyleSpan[] existingItalic = owner.activity.spannableText.getSpans(owner.activity.selectionStart, owner.activity.selectionEnd, StyleSpan.class);
				// This works like bold but matches ITALIC; a span styled BOLD_ITALIC matches
				// neither case, so a new span is added over it.
				boolean isItalic = false;
				int indexOfItalic = 0;
				for (int m = 0; m < existingItalic.length; m++) {
					if (existingItalic[m].getStyle() == Typeface.ITALIC) {
						isItalic = true;
						indexOfItalic = m;
					}
				}

				if (isItalic) {
					owner.activity.spannableText.removeSpan(existingItalic[indexOfItalic]);
				}
				else {
					owner.activity.spannableText.setSpan(new StyleSpan(Typeface.ITALIC), owner.activity.selectionStart, owner.activity.selectionEnd, 1);
				}

				owner.activity.focusedEditText.setText(owner.activity.spannableText);
				break;
			case R.id.underline:
//Make text underline
				UnderlineSpan[] existingUnderline = owner.activity.spannableText.getSpans(owner.activity.selectionStart, owner.activity.selectionEnd, UnderlineSpan.class);
				// Any UnderlineSpan that overlaps the selection counts, so an existing underline
				// there is removed rather than a second one added; the last one found is the one
				// dropped.
				boolean isUnderline = false;
				int indexOfUnderline = 0;
				for (int m = 0; m < existingUnderline.length; m++) {
					isUnderline = true;
					indexOfUnderline = m;
				}

				if (isUnderline) {
					owner.activity.spannableText.removeSpan(existingUnderline[indexOfUnderline]);
				}
				else {
					owner.activity.spannableText.setSpan(new UnderlineSpan(), owner.activity.selectionStart, owner.activity.selectionEnd, 1);
				}

				owner.activity.focusedEditText.setText(owner.activity.spannableText);
				break;
			case R.id.superscript:
//Make text superscript
				SuperscriptSpan[] existingSuperscript = owner.activity.spannableText.getSpans(owner.activity.selectionStart, owner.activity.selectionEnd, SuperscriptSpan.class);
				// Only the first superscript span that getSpans returns is removed below.
				boolean isSuperscript = false;
				for (int m = 0; m < existingSuperscript.length; m++) {
					isSuperscript = true;
				}

				if (isSuperscript) {
//A relative size span is added every time a superscript span is added,
//Have to detect and remove them before removing the span itself.
					RelativeSizeSpan[] existingSuperscriptSizes = owner.activity.spannableText.getSpans(owner.activity.selectionStart, owner.activity.selectionEnd, RelativeSizeSpan.class);
					// The size span paired with the superscript being removed has its bounds.
					for (RelativeSizeSpan size : existingSuperscriptSizes) {
						// For example, a superscript over 4..6 sits with a size span over 4..6,
						// which is removed, while a size span over 4..7 is left in place.
						if (owner.activity.spannableText.getSpanStart(size) == owner.activity.spannableText.getSpanStart(existingSuperscript[0])
								&& owner.activity.spannableText.getSpanEnd(size) == owner.activity.spannableText.getSpanEnd(existingSuperscript[0])) {
							owner.activity.spannableText.removeSpan(size);
							break;
						}
					}
					owner.activity.spannableText.removeSpan(existingSuperscript[0]);
				}
				else {
					owner.activity.spannableText.setSpan(new SuperscriptSpan(), owner.activity.selectionStart, owner.activity.selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// A factor of 0.75 draws the raised text at three quarters of its normal size.
					owner.activity.spannableText.setSpan(new RelativeSizeSpan(0.75f), owner.activity.selectionStart, owner.activity.selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				owner.activity.focusedEditText.setText(owner.activity.spannableText);
				break;
			case R.id.subscript:
//Make text subscript
				SubscriptSpan[] existingSubscript = owner.activity.spannableText.getSpans(owner.activity.selectionStart, owner.activity.selectionEnd, SubscriptSpan.class);
				boolean isSubscript = false;
				// Unlike superscript, the last subscript span found is the one removed, along with
				// its size partner.
				int indexOfSubscript = 0;
				for (int m = 0; m < existingSubscript.length; m++) {
					isSubscript = true;
					indexOfSubscript = m;
				}

				if (isSubscript) {
					RelativeSizeSpan[] existingSubscriptSizes = owner.activity.spannableText.getSpans(owner.activity.selectionStart, owner.activity.selectionEnd, RelativeSizeSpan.class);
					// The size span paired with the subscript being removed has its bounds.
					for (RelativeSizeSpan size : existingSubscriptSizes) {
						if (owner.activity.spannableText.getSpanStart(size) == owner.activity.spannableText.getSpanStart(existingSubscript[indexOfSubscript])
								&& owner.activity.spannableText.getSpanEnd(size) == owner.activity.spannableText.getSpanEnd(existingSubscript[indexOfSubscript])) {
							owner.activity.spannableText.removeSpan(size);
							break;
						}
					}
					owner.activity.spannableText.removeSpan(existingSubscript[indexOfSubscript]);
				}
				else {
					owner.activity.spannableText.setSpan(new SubscriptSpan(), owner.activity.selectionStart, owner.activity.selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					owner.activity.spannableText.setSpan(new RelativeSizeSpan(0.75f), owner.activity.selectionStart, owner.activity.selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				owner.activity.focusedEditText.setText(owner.activity.spannableText);
				break;
			default:
				// Any other menu id changes no text and clears both the stored focus key and the
				// target field.
				owner.activity.focusedField = null;
				owner.activity.focusedEditText = null;
				break;
		}
		return true;
	}
}
