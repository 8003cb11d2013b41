/*
 * Binds the blocks screen, whose root is a ScrollContainer holding a blocks container, a post
 * button and a post container. inflate builds the tree from the layout resource and passes its
 * root to bind. bind looks up these three children by id and builds the binding only if all are
 * found; otherwise it throws with the missing id. The root is returned by getRoot and also stored
 * as scroller.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;
import o.ScrollContainer;

public final class FragmentBlocksNavBinding {
  @NonNull
  private final ScrollContainer rootView;

  @NonNull
  public final RelativeLayout blocksContainer;

  @NonNull
  public final Button postButton;

  @NonNull
  public final FrameLayout postContainer;

  /**
   * Filled by casting the root, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ScrollContainer scroller;

  private FragmentBlocksNavBinding(@NonNull ScrollContainer rootView,
      @NonNull RelativeLayout blocksContainer, @NonNull Button postButton,
      @NonNull FrameLayout postContainer, @NonNull ScrollContainer scroller) {
    this.rootView = rootView;
    this.blocksContainer = blocksContainer;
    this.postButton = postButton;
    this.postContainer = postContainer;
    this.scroller = scroller;
  }

  @NonNull
  public ScrollContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlocksNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToRoot false and added by hand only when asked, so parent must
   * be non-null if attachToParent is true.
   */
  @NonNull
  public static FragmentBlocksNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_blocks_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlocksNavBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view jumps out with that id for the error below.
    int id;
    missingId: {
      id = R.id.blocks_container;
      RelativeLayout blocksContainer = ViewBindings.findChildViewById(rootView, R.id.blocks_container);
      if (blocksContainer == null) {
        break missingId;
      }

      id = R.id.post_button;
      Button postButton = ViewBindings.findChildViewById(rootView, R.id.post_button);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.post_container;
      FrameLayout postContainer = ViewBindings.findChildViewById(rootView, R.id.post_container);
      if (postContainer == null) {
        break missingId;
      }

      // Comes after all three lookups, so a root of the wrong type is detected only once its
      // children have been found, and it throws ClassCastException rather than the missing-view
      // error.
      ScrollContainer scroller = (ScrollContainer) rootView;

      return new FragmentBlocksNavBinding((ScrollContainer) rootView, blocksContainer, postButton,
          postContainer, scroller);
    }
    // Example: if blocks_container resolves but post_button does not, id holds R.id.post_button,
    // and the message ends with its full name in the form package:id/post_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
