/*
 * Holds typed references to the views of the block_feed_comment layout, whose root is a
 * ContentLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * every child by ID in a fixed order and calls the private constructor only after all of them are
 * found, so a binding either has every field set or is never created. The fields are final, so one
 * binding describes one view tree for its whole life.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acura.travelhq.R;

import o.CenterGestureView;
import o.ContentLayout;
import o.ImageBlockView;
import util.VideoPlayerView;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("ALL")
public final class BlockFeedCommentBinding {
  /**
   * The view given to bind, cast to ContentLayout; getRoot returns it, and tvMainLayout refers to
   * the same object.
   */
  @NonNull
  private final ContentLayout rootView;

  @Nullable
  public final TextView btnExpand;

  @Nullable
  public final View footerBlockLineSeparator;

  @Nullable
  public final CenterGestureView gCenter;

  @Nullable
  public final ImageView ivContextualMenu;

  @Nullable
  public final ImageView ivImage;

  @Nullable
  public final ImageBlockView ivProfile;

  @Nullable
  public final ImageView ivSupplementary;

  @Nullable
  public final LinearLayout llAttachments;

  @Nullable
  public final LinearLayout llFooterBlock;

  @Nullable
  public final LinearLayout llInnerBlocks;

  @Nullable
  public final LinearLayout llLeftActions;

  @Nullable
  public final LinearLayout llModeratorFooter;

  @Nullable
  public final LinearLayout llRightActions;

  @Nullable
  public final View moderatorBarBlockLineSeparator;

  @Nullable
  public final VideoPlayerView pvVideo;

  @Nullable
  public final ContentLayout rlImage;

  @Nullable
  public final TextView tvComment;

  @Nullable
  public final TextView tvInfo;

  /**
   * Not found by ID: bind assigns the root view itself here, so this field and getRoot() are the
   * same view.
   */
  @Nullable
  public final ContentLayout tvMainLayout;

  @Nullable
  public final TextView tvName;

  @Nullable
  public final TextView tvSupplementary;

  /**
   * Private, so bind is the only caller; it stores the arguments as given, with no checks, because
   * bind has already rejected any null child.
   */
  private BlockFeedCommentBinding(@NonNull ContentLayout rootView, @Nullable TextView btnExpand,
      @Nullable View footerBlockLineSeparator, @Nullable CenterGestureView gCenter,
      @Nullable ImageView ivContextualMenu, @Nullable ImageView ivImage,
      @Nullable ImageBlockView ivProfile, @Nullable ImageView ivSupplementary,
      @Nullable LinearLayout llAttachments, @Nullable LinearLayout llFooterBlock,
      @Nullable LinearLayout llInnerBlocks, @Nullable LinearLayout llLeftActions,
      @Nullable LinearLayout llModeratorFooter, @Nullable LinearLayout llRightActions,
      @Nullable View moderatorBarBlockLineSeparator, @Nullable VideoPlayerView pvVideo,
      @Nullable ContentLayout rlImage, @Nullable TextView tvComment, @Nullable TextView tvInfo,
      @Nullable ContentLayout tvMainLayout, @Nullable TextView tvName,
      @Nullable TextView tvSupplementary) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.footerBlockLineSeparator = footerBlockLineSeparator;
    this.gCenter = gCenter;
    this.ivContextualMenu = ivContextualMenu;
    this.ivImage = ivImage;
    this.ivProfile = ivProfile;
    this.ivSupplementary = ivSupplementary;
    this.llAttachments = llAttachments;
    this.llFooterBlock = llFooterBlock;
    this.llInnerBlocks = llInnerBlocks;
    this.llLeftActions = llLeftActions;
    this.llModeratorFooter = llModeratorFooter;
    this.llRightActions = llRightActions;
    this.moderatorBarBlockLineSeparator = moderatorBarBlockLineSeparator;
    this.pvVideo = pvVideo;
    this.rlImage = rlImage;
    this.tvComment = tvComment;
    this.tvInfo = tvInfo;
    this.tvMainLayout = tvMainLayout;
    this.tvName = tvName;
    this.tvSupplementary = tvSupplementary;
  }

  @NonNull
  public ContentLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockFeedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockFeedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only uses parent to build layout params
    // for the root. The explicit addView below does the attaching before bind runs. Passing
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.block_feed_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockFeedCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnExpand;
      TextView btnExpand = ViewBindings.findChildViewById(rootView, R.id.btnExpand);
      if (btnExpand != null) {
        id = R.id.footerBlockLineSeparator;
        View footerBlockLineSeparator = ViewBindings.findChildViewById(rootView, R.id.footerBlockLineSeparator);
        if (footerBlockLineSeparator != null) {
          id = R.id.gCenter;
          CenterGestureView gCenter = ViewBindings.findChildViewById(rootView, R.id.gCenter);
          if (gCenter != null) {
            id = R.id.ivContextualMenu;
            ImageView ivContextualMenu = ViewBindings.findChildViewById(rootView, R.id.ivContextualMenu);
            if (ivContextualMenu != null) {
              id = R.id.ivImage;
              ImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.ivImage);
              if (ivImage != null) {
                id = R.id.ivProfile;
                ImageBlockView ivProfile = ViewBindings.findChildViewById(rootView, R.id.ivProfile);
                if (ivProfile != null) {
                  id = R.id.ivSupplementary;
                  ImageView ivSupplementary = ViewBindings.findChildViewById(rootView, R.id.ivSupplementary);
                  if (ivSupplementary != null) {
                    id = R.id.llAttachments;
                    LinearLayout llAttachments = ViewBindings.findChildViewById(rootView, R.id.llAttachments);
                    if (llAttachments != null) {
                      id = R.id.llFooterBlock;
                      LinearLayout llFooterBlock = ViewBindings.findChildViewById(rootView, R.id.llFooterBlock);
                      if (llFooterBlock != null) {
                        id = R.id.llInnerBlocks;
                        LinearLayout llInnerBlocks = ViewBindings.findChildViewById(rootView, R.id.llInnerBlocks);
                        if (llInnerBlocks != null) {
                          id = R.id.llLeftActions;
                          LinearLayout llLeftActions = ViewBindings.findChildViewById(rootView, R.id.llLeftActions);
                          if (llLeftActions != null) {
                            id = R.id.llModeratorFooter;
                            LinearLayout llModeratorFooter = ViewBindings.findChildViewById(rootView, R.id.llModeratorFooter);
                            if (llModeratorFooter != null) {
                              id = R.id.llRightActions;
                              LinearLayout llRightActions = ViewBindings.findChildViewById(rootView, R.id.llRightActions);
                              if (llRightActions != null) {
                                id = R.id.moderatorBarBlockLineSeparator;
                                View moderatorBarBlockLineSeparator = ViewBindings.findChildViewById(rootView, R.id.moderatorBarBlockLineSeparator);
                                if (moderatorBarBlockLineSeparator != null) {
                                  id = R.id.pvVideo;
                                  VideoPlayerView pvVideo = ViewBindings.findChildViewById(rootView, R.id.pvVideo);
                                  if (pvVideo != null) {
                                    id = R.id.rlImage;
                                    ContentLayout rlImage = ViewBindings.findChildViewById(rootView, R.id.rlImage);
                                    if (rlImage != null) {
                                      id = R.id.tvComment;
                                      TextView tvComment = ViewBindings.findChildViewById(rootView, R.id.tvComment);
                                      if (tvComment != null) {
                                        id = R.id.tvInfo;
                                        TextView tvInfo = ViewBindings.findChildViewById(rootView, R.id.tvInfo);
                                        if (tvInfo != null) {
                                          // The root is cast here without an ID lookup, and id is
                                          // not updated first. If rootView is not a ContentLayout,
                                          // a ClassCastException escapes instead of the
                                          // missing-view message.
                                          ContentLayout tvMainLayout = (ContentLayout) rootView;

                                          id = R.id.tvName;
                                          TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tvName);
                                          if (tvName != null) {
                                            id = R.id.tvSupplementary;
                                            TextView tvSupplementary = ViewBindings.findChildViewById(rootView, R.id.tvSupplementary);
                                            if (tvSupplementary != null) {
                                              // Reached only when all lookups succeeded. The root
                                              // is cast once more to fill the rootView field.
                                              return new BlockFeedCommentBinding((ContentLayout) rootView,
                                                  btnExpand, footerBlockLineSeparator, gCenter,
                                                  ivContextualMenu, ivImage, ivProfile,
                                                  ivSupplementary, llAttachments, llFooterBlock,
                                                  llInnerBlocks, llLeftActions, llModeratorFooter,
                                                  llRightActions, moderatorBarBlockLineSeparator,
                                                  pvVideo, rlImage, tvComment, tvInfo, tvMainLayout,
                                                  tvName, tvSupplementary);
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null. getResourceName turns the last ID assigned,
    // which is the first missing one, into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an exception and never a partly filled binding, so a layout that lacks any
    // listed ID fails here at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
