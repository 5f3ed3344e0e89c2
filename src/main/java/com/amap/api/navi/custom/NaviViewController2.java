/*
 * Connects optional navigation widgets to a NaviController and NaviSettings, and pushes camera and
 * route updates into them. The view setters and setSettings ignore null; the button setters also
 * register click handlers, with this class handling the overview and traffic buttons and inner
 * listeners handling zoom. Camera changes rotate the direction view and enable or disable the zoom
 * buttons. updateNaviInfo stores the latest info, then redraws the progress bar from the
 * controller's current path and updates the turn icon. The controller should be set before the
 * overview button so its checked state is seeded, and release drops the controller and every view
 * reference.
 */
package com.amap.api.navi.custom;

import android.view.View;

import com.amap.api.col._3nsl.nm;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomButtonView;

import java.util.List;

public final class NaviViewController2
  implements View.OnClickListener
{
  public DirectionView directionView;
  public DriveWayView driveWayView;
  public NaviController controller;
  public InnerNaviInfo innerNaviInfo;
  public NaviSettings settings;
  public NextTurnTipView nextTurnTipView;
  public OverviewButtonView overviewButtonView;
  public TrafficButtonView trafficButtonView;
  public TrafficProgressBar trafficProgressBar;
  public ZoomButtonView zoomButtonView;
  

  public NaviViewController2() {}
  
 
  public final DirectionView getDirectionView()
  {
    return directionView;
  }
  
  public final void onCameraChanged(CameraPosition cameraPosition)
  {
    if (directionView != null) {
      // Turns the view against the map bearing, so a bearing of 90 gives a rotation of 270.
      directionView.setRotate(360.0F - cameraPosition.bearing);
    }
    
    if (zoomButtonView != null)
    {
      // zoom level 20 is the maximum and 3 the minimum
      if (cameraPosition.zoom == 20.0F) {
        zoomButtonView.getZoomInBtn().setEnabled(false);
        // Returning here leaves zoom-out's enabled state as it was. The zoom checks use exact
        // float equality, so a zoom of 19.9 falls through and re-enables both buttons.
        return;
      }
      if (cameraPosition.zoom == 3.0F) {
    	  zoomButtonView.getZoomOutBtn().setEnabled(false);
    	  return;
      }
      zoomButtonView.getZoomInBtn().setEnabled(true);
      zoomButtonView.getZoomOutBtn().setEnabled(true);
    }
  }
  

  public final void setController(NaviController naviController)
  {
    controller = naviController;
  }
  
  public final void setSettings(NaviSettings naviSettings) {
	if(naviSettings==null)return;
    settings = naviSettings;
    // Syncs now because the traffic button may already have been set before the settings arrived.
    syncTrafficButton();
  }
  
  public final void setDirectionView(DirectionView view) {
	if(view==null){
		return;
	}
		directionView = view;
  }
  
  public final void setDriveWayView(DriveWayView view) {
	if(view==null){
		return;
	}
    driveWayView = view;
  }
  
  public final void setNextTurnTipView(NextTurnTipView view) {
	if(view==null){
		return;
	}

    nextTurnTipView = view;
  }
  
  public final void setOverviewButtonView(OverviewButtonView view) {
	if(view==null){
		return;
	}
    try {
		overviewButtonView = view;
		// onClick tells the two buttons apart by reference.
		overviewButtonView.setOnClickListener(this);
		if (controller != null) {
			// Without a controller yet, the checked state is left unchanged until the first click.
			overviewButtonView.setChecked(controller.isOverviewMode());
		}
    }catch(Throwable e){
    	e.printStackTrace();
    	// Failures are printed and reported through nm.c rather than thrown to the caller.
    	nm.c(e, "NaviView", "setLazyOverviewButtonView");
    }
  }
  
  public final void setTrafficButtonView(TrafficButtonView view) {
	if(view==null){
		return;
	}
    trafficButtonView = view;
    // Needed in this order too, since settings may arrive before or after the button.
    syncTrafficButton();
    trafficButtonView.setOnClickListener(this);
  }
  
  public final void setTrafficProgressBar(TrafficProgressBar progressBar) {
	if(progressBar==null){
		return;
	}
    trafficProgressBar = progressBar;
  }
  
  public final void setZoomButtonView2(ZoomButtonView view) {
	  if(view == null){
		  return;
	  }
      try {
    	  zoomButtonView = view;
    	  
    	  // The controller is read at click time, so a controller set later is still used, and
    	  // clicks after release do nothing.
    	  zoomButtonView.getZoomInBtn().setOnClickListener(new View.OnClickListener()
    	  {
    	    public void onClick(View clickedView) {
    	      if (NaviViewController2.this.controller != null) {
    	    	  NaviViewController2.this.controller.zoomIn();
    	      }
    	    }
    	  });
    	  zoomButtonView.getZoomOutBtn().setOnClickListener(new View.OnClickListener()
    	  {
    	    public void onClick(View clickedView) {
    	      if (NaviViewController2.this.controller != null) {
    	    	  NaviViewController2.this.controller.zoomOut();
    	      }
    	    }
    	  });
      }catch(Throwable e){
    	  e.printStackTrace();
    	  nm.c(e, "NaviView", "setZoomButtonView(ZoomButtonView zoomButtonView)");
      }
  }
  
 
  public final void setTmcBarTextColor(boolean nightMode)
  {
	  if(trafficProgressBar != null){
		  trafficProgressBar.updateTmcBarTxtColor(nightMode);
	  }
  }
  
  /**
   * Copies settings.trafficOpen onto the button, only once both are present.
   */
  private void syncTrafficButton() {
    if ((trafficButtonView != null) && (settings != null)) {
      trafficButtonView.setIsTrafficOpen(settings.trafficOpen);
    }
  }

  public final TrafficButtonView getTrafficButtonView()
  {
    return trafficButtonView;
  }
  
  public final NextTurnTipView getNextTurnTipView()
  {
    return nextTurnTipView;
  }
  
  public final DriveWayView getDriveWayView()
  {
    return driveWayView;
  }
  
 
  public final void showLaneInfo(AMapLaneInfo laneInfo)
  {
	if(laneInfo == null){
		return;
	}
    try {
    	if (driveWayView != null) {
    		driveWayView.loadDriveWayBitmap(laneInfo);
    		// 0 is View.VISIBLE.
    		driveWayView.setVisibility(0);
    	}
    }catch (Throwable e){
     e.printStackTrace();
     nm.c(e, "NaviView", "showLaneInfo");
    }
  }
 
  public final void updateNaviInfo(InnerNaviInfo naviInfo)
  {
    innerNaviInfo = naviInfo;
    // Redraws the progress bar first; for the icon, a bitmap wins over the icon type.
    updateProgress(false);
    if (nextTurnTipView != null) {
    	if (naviInfo.getIconBitmap() != null) {
    		nextTurnTipView.setIconBitmap(naviInfo.getIconBitmap());
    		return;
    	}
    	nextTurnTipView.setIconType(naviInfo.getIconType());
    }
  }
  
  public final void showArrivalProgress()
  {
    // Passes arrived=true so the bar draws zero remaining distance.
    updateProgress(true);
  }
  
 
  public final void hideLaneInfo()
  {
    try {
      if (driveWayView != null) {
    	  driveWayView.setVisibility(View.GONE);
      }
    } catch(Throwable e){
    	e.printStackTrace();
    	nm.c(e, "NaviView", "hideLaneInfo");
    }
  }
  
  /**
   * settings and innerNaviInfo are kept, so a later setSettings or progress update can still read
   * them.
   */
  public final void release() {
   try {
		 controller = null;
		 overviewButtonView = null;
		 trafficButtonView = null;
		 trafficProgressBar = null;
		 directionView = null;
		 driveWayView = null;
		 nextTurnTipView = null;
		 zoomButtonView = null;
	}catch(Exception e){
		e.printStackTrace();
	}
  }
  
  /**
   * Takes the total and remaining lengths from the latest nav info, or else uses the path's full
   * length for both, so with no info a 5000 m path shows 5000 of 5000 remaining. Nothing is drawn
   * when there is no controller or path.
   */
  private void updateProgress(boolean arrived)
  {
    AMapNaviPath path = null;
    if (controller != null) {
      path = controller.getNaviPath();
    }
    if (path == null) {
      return;
    }
    List<AMapTrafficStatus> trafficStatuses = path.getTrafficStatuses();
    int totalLength;
    if (innerNaviInfo != null) {
      totalLength = innerNaviInfo.getTravelRealPathLength();
    } else {
    	totalLength = path.getAllLength();
    }
    int retainDistance;
    if (innerNaviInfo != null) {
      retainDistance = innerNaviInfo.getPathRetainDistance();
    } else {
    	retainDistance = path.getAllLength();
    }
    
    if (arrived) {
      // Overrides any remaining distance, making the bar show the route as finished.
      retainDistance = 0;
    }
    if (trafficProgressBar != null) {
    	trafficProgressBar.update(totalLength, retainDistance, trafficStatuses);
    }
  }
  
  public final void onClick(View view)
  {
	NaviController currentController;
	
	if (overviewButtonView == view) {
    	  if (controller != null) {
    		  currentController = controller;
    		  currentController.setOverviewMode(!currentController.isOverviewMode());
    		  // Re-reads the mode after toggling, so the button shows the controller's actual
    		  // state.
    		  overviewButtonView.setChecked(controller.isOverviewMode());
    		  return;
    	   }
	} else if (trafficButtonView == view) {
      if (controller != null) {
    	  currentController = controller;
    	  // The controller gets the opposite of the button's current state, and the button then
    	  // flips itself even without a controller; if traffic was open, both become closed.
    	  currentController.setTrafficEnabled(!trafficButtonView.getIsTrafficOpen());
      }
      trafficButtonView.setIsTrafficOpen(!trafficButtonView.getIsTrafficOpen());
    }
  }
}
