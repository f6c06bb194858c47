package video.videoly.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text is drawn in the regular weight; layouts name it by class.
 */
public class TextViewCustomRegular extends AppCompatTextView {

    public TextViewCustomRegular(Context context) {
        this(context, null);
    }

    public TextViewCustomRegular(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextViewCustomRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getTypeface(), Typeface.NORMAL);
    }
}
