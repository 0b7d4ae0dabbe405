/*
 * Sizes an image view from the height it is offered, making its width follow the drawable's aspect
 * ratio; a 300 px height with a 200x400 drawable measures 150 wide and 300 tall.
 */
package de.telsarel.unitconverter_pro.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    public AspectRatioImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(heightMeasureSpec);
        int height = width * getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight();
        setMeasuredDimension(height, width);
    }

}
