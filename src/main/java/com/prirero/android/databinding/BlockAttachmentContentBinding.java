/*
 * Binds the views of the block_attachment_content layout: a RelativeLayout root holding a Button,
 * ImageViews for camera, gallery and preview, a LinearLayout preview area, a VideoPlayerView and
 * three RelativeLayout containers. Callers either inflate the layout through inflate, which ends
 * in bind, or pass an already inflated root to bind; the result exposes each child as a final
 * field and the root through getRoot.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.acura.travelhq.R;

import androidx.viewbinding.ViewBindings;
import util.VideoPlayerView;

public final class BlockAttachmentContentBinding
{
  public final Button btnRemove;
  public final ImageView ivCamera;
  public final ImageView ivGallery;
  public final ImageView ivImage;
  public final LinearLayout llPreview;
  public final VideoPlayerView pvVideo;
  public final RelativeLayout rlCamera;
  public final RelativeLayout rlGallery;
  public final RelativeLayout rlPicker;
  private final RelativeLayout rootView;
  
  private BlockAttachmentContentBinding(RelativeLayout rootView, Button btnRemove, ImageView ivCamera, ImageView ivGallery, ImageView ivImage, LinearLayout llPreview, VideoPlayerView pvVideo, RelativeLayout rlCamera, RelativeLayout rlGallery, RelativeLayout rlPicker)
  {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.ivCamera = ivCamera;
    this.ivGallery = ivGallery;
    this.ivImage = ivImage;
    this.llPreview = llPreview;
    this.pvVideo = pvVideo;
    this.rlCamera = rlCamera;
    this.rlGallery = rlGallery;
    this.rlPicker = rlPicker;
  }
  
  /**
   * Looks up the nine required children by ID in a fixed order and stops at the first one absent,
   * so a layout missing both ivCamera and rlPicker reports only ivCamera.
   */
  public static BlockAttachmentContentBinding bind(View view)
  {
    // i always holds the ID currently being searched for, so when a lookup fails it still names
    // that child for the error message below.
    int i = R.id.btnRemove;
    Button removeButton = (Button)ViewBindings.findChildViewById(view, i);
    if (removeButton != null)
    {
      i = R.id.ivCamera;
      ImageView cameraImage = (ImageView)ViewBindings.findChildViewById(view, i);
      if (cameraImage != null)
      {
        i = R.id.ivGallery;
        ImageView galleryImage = (ImageView)ViewBindings.findChildViewById(view, i);
        if (galleryImage != null)
        {
          i = R.id.ivImage;
          ImageView previewImage = (ImageView)ViewBindings.findChildViewById(view, i);
          if (previewImage != null)
          {
            i = R.id.llPreview;
            LinearLayout previewLayout = (LinearLayout)ViewBindings.findChildViewById(view, i);
            if (previewLayout != null)
            {
              i = R.id.pvVideo;
              VideoPlayerView videoView = (VideoPlayerView)ViewBindings.findChildViewById(view, i);
              if (videoView != null)
              {
                i = R.id.rlCamera;
                RelativeLayout cameraLayout = (RelativeLayout)ViewBindings.findChildViewById(view, i);
                if (cameraLayout != null)
                {
                  i = R.id.rlGallery;
                  RelativeLayout galleryLayout = (RelativeLayout)ViewBindings.findChildViewById(view, i);
                  if (galleryLayout != null)
                  {
                    i = R.id.rlPicker;
                    RelativeLayout pickerLayout = (RelativeLayout)ViewBindings.findChildViewById(view, i);
                    if (pickerLayout != null)
                    {
                      // The root is cast, not checked, so a root that is not a RelativeLayout
                      // fails here with a ClassCastException after every child was found.
                      return new BlockAttachmentContentBinding((RelativeLayout)view, removeButton, cameraImage, galleryImage, previewImage, previewLayout, videoView, cameraLayout, galleryLayout, pickerLayout);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName turns the ID left in i into its
    // full resource name for the message.
    String resourceName = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  public static BlockAttachmentContentBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static BlockAttachmentContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    int i = R.layout.block_attachment_content;
    // Inflating with attachToParent false lets a non-null parent supply layout parameters without
    // adding the view, so bind always receives the inflated root instead of the parent.
    View view = inflater.inflate(i, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  
  public final View getRoot()
  {
    return getRootView();
  }
  
  public final RelativeLayout getRootView()
  {
    return rootView;
  }
}
