// Stand-in for eltos simpledialogfragment's SimpleColorWheelDialog, which is not served: a small
// working colour wheel. Hue goes round the wheel and saturation out from its centre; with alpha
// on, a bar sets the opacity. OK hands the colour to the listener under COLOR.
package eltos.simpledialogfragment.color;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import eltos.simpledialogfragment.SimpleDialog;

public class SimpleColorWheelDialog implements DialogInterface {
  public static final String COLOR = "SimpleColorWheelDialog.color";

  private String title;
  private int color = Color.BLACK;
  private boolean alpha;
  private SimpleDialog.OnDialogResultListener listener;
  private AlertDialog dialog;

  public static SimpleColorWheelDialog build() {
    return new SimpleColorWheelDialog();
  }

  public SimpleColorWheelDialog title(String title) {
    this.title = title;
    return this;
  }

  public SimpleColorWheelDialog color(int color) {
    this.color = color;
    return this;
  }

  public SimpleColorWheelDialog alpha(boolean alpha) {
    this.alpha = alpha;
    return this;
  }

  public SimpleColorWheelDialog setDialogResultListener(SimpleDialog.OnDialogResultListener listener) {
    this.listener = listener;
    return this;
  }

  public void show(Activity activity, String tag) {
    final WheelView wheel = new WheelView(activity, color);
    LinearLayout content = new LinearLayout(activity);
    content.setOrientation(LinearLayout.VERTICAL);
    content.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
    if (alpha) {
      SeekBar bar = new SeekBar(activity);
      bar.setMax(255);
      bar.setProgress(Color.alpha(color));
      bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          wheel.alpha = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
      });
      content.addView(bar);
    }
    // Only the two buttons call the listener: a back press or a tap outside cancels the dialog
    // with no onResult call at all.
    dialog = new AlertDialog.Builder(activity).setTitle(title).setView(content)
        .setPositiveButton(android.R.string.ok, (d, which) -> {
          Bundle extras = new Bundle();
          extras.putInt(COLOR, wheel.color());
          if (listener != null) {
            listener.onResult(tag, SimpleDialog.OnDialogResultListener.BUTTON_POSITIVE, extras);
          }
        })
        .setNegativeButton(android.R.string.cancel, (d, which) -> {
          if (listener != null) {
            listener.onResult(tag, SimpleDialog.OnDialogResultListener.CANCELED, new Bundle());
          }
        })
        .create();
    dialog.show();
  }

  @Override
  public void cancel() {
    if (dialog != null) {
      dialog.cancel();
    }
  }

  @Override
  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  /** The wheel; a touch picks the hue and saturation under it. */
  static class WheelView extends View {
    final float[] hsv = new float[3];
    int alpha;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    WheelView(Context context, int color) {
      super(context);
      Color.colorToHSV(color, hsv);
      alpha = Color.alpha(color);
    }

    int color() {
      return Color.HSVToColor(alpha, hsv);
    }

    private float radius() {
      return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
      float cx = getWidth() / 2f;
      float cy = getHeight() / 2f;
      float radius = radius();
      if (radius <= 0) {
        return;
      }
      Shader hues = new SweepGradient(cx, cy, new int[] {Color.RED, Color.MAGENTA, Color.BLUE,
          Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED}, null);
      Shader white = new RadialGradient(cx, cy, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
      paint.setShader(new ComposeShader(hues, white, PorterDuff.Mode.SRC_OVER));
      canvas.drawCircle(cx, cy, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      float dx = event.getX() - getWidth() / 2f;
      float dy = event.getY() - getHeight() / 2f;
      float radius = radius();
      if (radius > 0) {
        // The sweep runs clockwise from red at 3 o'clock, through magenta and blue.
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        hsv[0] = (360 - angle) % 360;
        hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
        // Value is set to full on each touch, so once the wheel is touched the result is never
        // darker than a pure hue blended with white; only an untouched wheel hands back a dark
        // starting colour.
        hsv[2] = 1f;
        invalidate();
      }
      return true;
    }
  }
}
