package o;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/** The frame and target images of o.FocusIndicatorView: plain image views. */
public class IndicatorImageView extends AppCompatImageView {
  public IndicatorImageView(Context context) {
    super(context);
  }
}
