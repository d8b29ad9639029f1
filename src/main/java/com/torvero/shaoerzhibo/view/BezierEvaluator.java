/*
 * Interpolates a PointF along a cubic Bézier curve for an animator: the start and end points come
 * from the animation, the two control points are fixed in the constructor.
 */
package com.torvero.shaoerzhibo.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 三阶贝塞尔曲线
 * (B(t) =   P0 *(1-t)^3 + 3 * P1 * t * (1-t)^2 + 3 * P2 *t^2 *(1-t) + P3 * t^3)
 */
public class BezierEvaluator implements TypeEvaluator<PointF>{

	private PointF pointF1;
	private PointF pointF2;

	public BezierEvaluator(PointF pointF1, PointF pointF2) {
		this.pointF1 = pointF1;
		this.pointF2 = pointF2;
	}

	@Override
	public PointF evaluate(float time, PointF startValue, PointF endValue) {
		
		// Weights at time 0.5: each of timeLeft³ and time³ is 0.125, and each 3·timeLeft²·time and
		// 3·timeLeft·time² term is 0.375; they sum to 1.
		float timeLeft = 1.0f - time;
		// A new PointF is returned on each call, so the animator never receives the same object
		// twice.
		PointF point = new PointF();
		point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
								+ 3 * timeLeft * timeLeft * time * (pointF1.x)
								+ 3 * timeLeft * time * time * (pointF2.x)
								+ time * time * time * (endValue.x);

		point.y	= timeLeft * timeLeft * timeLeft * (startValue.y)
								+ 3 * timeLeft * timeLeft * time * (pointF1.y)
								+ 3 * timeLeft * time * time * (pointF2.y)
								+ time * time * time * (endValue.y);
		
		return point;
	}

}
