/*
 * Custom LinearLayout that inflates main_button into itself, then gives its child TextView's text
 * a solid background highlight once inflation finishes.
 */
package com.telbevex.pakrail1.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevex.pakrail1.R;

public class MainButton extends LinearLayout {
	
public MainButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Runs before onFinishInflate, so textView exists by the time it is looked up there.
		inflate(context, R.layout.main_button, this);
	}
@Override
public void onFinishInflate() {
	super.onFinishInflate();
	
	
	final TextView label = findViewById(R.id.textView);
final SpannableString spannableString = new SpannableString(label.getText());

final BackgroundColorSpan highlight = new BackgroundColorSpan(0xFFFF0021);
// Covers index 0 to the current length, so the whole text is highlighted; text set later drops the
// span.
spannableString.setSpan(highlight, 0, label.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

label.setText(spannableString);
invalidate();
}
}
