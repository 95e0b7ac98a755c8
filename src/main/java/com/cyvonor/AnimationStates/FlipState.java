/*
 * Raises named pieces from their current height toward a target with an exponential ease-out. Each
 * finished piece is then handed to myMain.AddActorToBounce so it drops back down. Seven parallel
 * lists hold one piece per index; AddPieceToFlipState fills them, and update advances each piece
 * by tpf every frame. A finished piece sets myMain.bAnimationsPendingFlips, and once none remain
 * the lists are cleared.
 */
package com.cyvonor.AnimationStates;

import com.cyvonor.ChatterGames.Main;
import com.jayfella.easing.Easings;
import com.jme3.app.Application;
import com.jme3.app.state.BaseAppState;
import com.jme3.math.Vector3f;
import com.jme3.scene.Spatial;

import java.util.LinkedList;
import java.util.List;

public class FlipState extends BaseAppState {

	
	private Boolean bPaused = true;
	private Main myMain;
	
	/**
	 * Index i in every list is one piece, so a removal at ii must happen in all seven lists to
	 * keep them aligned.
	 */
	private final List<String> lObjectsInTransit = new LinkedList();
	private final List<Float> lObjectsStartY = new LinkedList();
	private final List<Float> lObjectsEndY = new LinkedList();
	private final List<Float> lObjectsDistanceY = new LinkedList();
	private final List<Float> lObjectsDuration = new LinkedList();
	private final List<Float> lObjectsTime = new LinkedList();
	private final List<Float> lObjectsDelayedStart = new LinkedList();

	public FlipState(Main myMain) {
		this.myMain = myMain;
	}	

	@Override
	protected void initialize(Application app) {
	}
	
	/**
	 * Duplicate names are ignored, and the rise starts at the piece's y when it is queued.
	 */
	public void AddPieceToFlipState(String sName, float yStart, float yEnd, float duration, float yDistance, float fDelayedStart) {
		
		if (!lObjectsInTransit.contains(sName)) {
			Spatial piece = myMain.pieceNode.getChild(sName);
			Vector3f vPos = piece.getLocalTranslation();
			this.lObjectsInTransit.add(sName);
			this.lObjectsStartY.add(vPos.y);
			this.lObjectsEndY.add(yEnd);
			this.lObjectsDistanceY.add(yDistance);
			this.lObjectsDuration.add(duration);
			this.lObjectsTime.add(0.0f);
			this.lObjectsDelayedStart.add(fDelayedStart);
		}

	}

	@Override
	protected void cleanup(Application app) {
	}

	@Override
	protected void onEnable() {
		
	}
	
	public void clearLists() {
		this.lObjectsDistanceY.clear();
		this.lObjectsDuration.clear();
		this.lObjectsEndY.clear();
		this.lObjectsStartY.clear();
		this.lObjectsInTransit.clear();
		this.lObjectsTime.clear();
		this.lObjectsDelayedStart.clear();
	}
	
	@Override
	protected void onDisable() {
		clearLists();
	}
	
	public void update(float tpf) {
		
		if (!this.lObjectsInTransit.isEmpty()) {
			for (int ii=0; ii<=this.lObjectsInTransit.size()-1;ii++) {			
				Spatial piece = myMain.pieceNode.getChild(this.lObjectsInTransit.get(ii));
				Vector3f position = piece.getLocalTranslation();
				
				float start = this.lObjectsStartY.get(ii);
				float distance = this.lObjectsDistanceY.get(ii);
				float end = this.lObjectsEndY.get(ii);
				float duration = this.lObjectsDuration.get(ii);
				float time = this.lObjectsTime.get(ii);
				float fDelayedStart = this.lObjectsDelayedStart.get(ii);
				
				// A positive delay only counts down, logging each frame, until it reaches zero or
				// below; only then does the piece start to move.
				if (fDelayedStart > 0.0f) {
					fDelayedStart-=tpf;
					this.lObjectsDelayedStart.set(ii, fDelayedStart);
					System.out.println("Waiting for Delayed Start " + fDelayedStart);
				} else if (position.y >= end) {
					
					System.out.println("END SO REMOVE: " + this.lObjectsInTransit.get(ii));
					System.out.println("Before Removal List Contains: " + this.lObjectsInTransit.size());
					
					
					// The piece is snapped to end, since the eased height can pass it, and index
					// ii is removed from all lists before the bounce is queued.
					piece.setLocalTranslation(position.x, this.lObjectsEndY.get(ii), position.z);
					this.lObjectsInTransit.remove(ii);
					this.lObjectsStartY.remove(ii);
					this.lObjectsEndY.remove(ii);
					this.lObjectsDuration.remove(ii);
					this.lObjectsDistanceY.remove(ii);
					this.lObjectsTime.remove(ii);
					this.lObjectsDelayedStart.remove(ii);
					
					
					//then add it for the bounce
					this.myMain.AddActorToBounce(piece.getName(), position.y, 0, duration, distance, fDelayedStart);
					
					this.myMain.bAnimationsPendingFlips = true;
					
					if (lObjectsInTransit.size() == 0) {
						System.out.println("All bounced out.  Pausing...");
						onDisable();
					}
				} else {
							
					if (time < duration) {
						time += tpf;
						this.lObjectsTime.set(ii, time);
					}
				
					// The negated ease is subtracted from start, so newy = start + ease climbs
					// toward start + distance. With start 0, distance 1 and end 1, it reaches 1 at
					// duration and finishes on the following frame.
					float easingy = -Easings.ease(Easings.Function.Expo, Easings.Action.EaseOut, time, 0.0f, distance, duration);	
					float newy = start - easingy;
					piece.setLocalTranslation(position.x, newy, position.z);
				
				}
			
			}
			
		}
		
	}
	
	
}
