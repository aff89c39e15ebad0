/*
 * Draws a Material card clipped to the outline of its shape. onSizeChanged rebuilds the clip path
 * from the new size, and onDraw clips the canvas to that path before the card paints.
 */
package com.zensatix.headset.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zensatix.headset.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;

/**
 * 裁剪View
 */
public class MaskedCardView extends MaterialCardView {

    public final RectF bounds = new RectF(0, 0, 0, 0);
    public Path clipPath;
    public ShapeAppearanceModel shapeAppearanceModel;
    public ShapeAppearancePathProvider pathProvider = new ShapeAppearancePathProvider();

    public MaskedCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskedCardView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed on; the card always uses materialCardViewStyle, and the shape
        // model is built from the same attributes and style.
        super(context, attrs, R.attr.materialCardViewStyle);
        clipPath = new Path();
        shapeAppearanceModel = ShapeAppearanceModel.builder(context, attrs, R.attr.materialCardViewStyle, R.style.Widget_MaterialComponents_CardView).build();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Left and top stay 0, so a 300 by 200 view gets bounds 0,0,300,200 and a path in the
        // view's own coordinates.
        bounds.right = w;
        bounds.bottom = h;
        // An interpolation of 1.0 builds the corners at their full shape size; the path is
        // recomputed on every size change.
        pathProvider.calculatePath(shapeAppearanceModel, 1.0f, bounds, clipPath);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Clipping before super.onDraw keeps everything the card paints inside the shape's
        // outline.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
