/*
 * Drops named pieces down to a landing height with a bounce ease-out, one frame at a time, and
 * plays a sound at each floor contact and on landing. AddPieceToBounceState queues a piece, and
 * update advances every queued piece by tpf. A landed piece is removed at one index from every
 * list. When the last one lands, myMain.bIsBouncing is reset, and a non-negative
 * myMain.iUserResponse is passed to UserConfirmedResults.
 */
package com.cyvonor.AnimationStates;

import com.cyvonor.ChatterGames.Main;
import com.jayfella.easing.Easings;
import com.jme3.app.Application;
import com.jme3.app.state.BaseAppState;
import com.jme3.math.Vector3f;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;

import java.util.LinkedList;
import java.util.List;

public class BounceState extends BaseAppState {
	
	private final Node sceneNode = new Node("Scene");
	
	private Boolean bPaused = true;
	private Main myMain;
	
	/**
	 * Parallel lists: index i of every list describes the same piece, so each add and removal must
	 * touch all eight lists at that index.
	 */
	private final List<String> lObjectsInTransit = new LinkedList();
	private final List<Float> lObjectsStartY = new LinkedList();
	private final List<Float> lObjectsEndY = new LinkedList();
	private final List<Float> lObjectsDistanceY = new LinkedList();
	private final List<Float> lObjectsDuration = new LinkedList();
	private final List<Float> lObjectsTime = new LinkedList();
	private final List<Float> lObjectsDelayedStart = new LinkedList();
	private final List<Integer> lObjectsDirection = new LinkedList();

	public BounceState(Main myMain) {
		this.myMain = myMain;
		this.bPaused = true;
	}	

	@Override
	protected void initialize(Application app) {
		this.bPaused = true;
	}
	
	/**
	 * A name already in flight is ignored; otherwise the piece is queued with elapsed time 0 and
	 * last direction 0, easing from yStart.
	 */
	public void AddPieceToBounceState(String sName, float yStart, float yEnd, float duration, float yDistance, float fDelayedStart) {
		
		if (!lObjectsInTransit.contains(sName)) {
			Spatial piece = myMain.pieceNode.getChild(sName);
			Vector3f vPos = piece.getLocalTranslation();
			this.lObjectsInTransit.add(sName);
			this.lObjectsStartY.add(yStart);
			this.lObjectsEndY.add(yEnd);
			this.lObjectsDistanceY.add(yDistance);
			this.lObjectsDuration.add(duration);
			this.lObjectsTime.add(0.0f);
			this.lObjectsDelayedStart.add(fDelayedStart);
			this.lObjectsDirection.add(0);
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
		this.lObjectsDirection.clear();
	}
	
	@Override
	protected void onDisable() {
		
		myMain.bIsBouncing = false;
		clearLists();
		
	}
	
	public void update(float tpf) {
		if (!this.lObjectsInTransit.isEmpty()) {
			for (int ii=0; ii<=this.lObjectsInTransit.size()-1;ii++) {			
				// A taken piece is found in its bin; a piece renamed (an othello flip) or gone
				// from the scene lands at once.
				Spatial piece = myMain.getRootNode().getChild(this.lObjectsInTransit.get(ii));
				if (piece == null) {
					piece = new Node();
				}
				Vector3f position = piece.getLocalTranslation();
				
				float start = this.lObjectsStartY.get(ii);
				float distance = this.lObjectsDistanceY.get(ii);
				float end = this.lObjectsEndY.get(ii);
				float duration = this.lObjectsDuration.get(ii);
				float time = this.lObjectsTime.get(ii);
				float fDelayedStart = this.lObjectsDelayedStart.get(ii);
				int iLastDirection = this.lObjectsDirection.get(ii);
				
				if (fDelayedStart > 0.0f) {
					fDelayedStart-=tpf;
					this.lObjectsDelayedStart.set(ii, fDelayedStart);
					
				} else if (position.y <= end) {
					piece.setLocalTranslation(position.x, this.lObjectsEndY.get(ii), position.z);
					
					// A piece queued with a positive delay ends its countdown at zero or below.
					// Any value other than exactly 0, such as 0.1 - 7×0.016 = -0.012, plays
					// "Intro"; a delay of exactly 0 plays "move2".
					if (fDelayedStart != 0.0f) {
						myMain.PlaySound("Intro");
					} else {
						myMain.PlaySound("move2");
					}
					
					this.lObjectsInTransit.remove(ii);
					this.lObjectsStartY.remove(ii);
					this.lObjectsEndY.remove(ii);
					this.lObjectsDuration.remove(ii);
					this.lObjectsDistanceY.remove(ii);
					this.lObjectsTime.remove(ii);
					this.lObjectsDelayedStart.remove(ii);	
					this.lObjectsDirection.remove(ii);
					
					
					// onDisable is called directly here, so bIsBouncing is reset and the lists are
					// cleared in the same frame as the last landing.
					if (lObjectsInTransit.size() == 0) {
						System.out.println("All bounced out.  Pausing...");
						onDisable();
						if (myMain.iUserResponse >= 0) {
							myMain.UserConfirmedResults(myMain.iUserResponse);
						}
					}
				} else {
							
					// Time stops growing once it reaches duration and overshoots by at most one
					// tpf: with duration 1 and tpf 0.3 it runs 0.3, 0.6, 0.9, 1.2 and then stays.
					if (time < duration) {
						time += tpf;
						this.lObjectsTime.set(ii, time);
					}
					// The ease is negated and added to start, so the piece falls from start toward
					// start - distance. With start 2, distance 2 and end 0, it reaches 0 as time
					// hits duration and lands on the next frame.
					float easingy = -Easings.ease(Easings.Function.Bounce, Easings.Action.EaseOut, time, 0.0f, distance, duration);	
					float newy = easingy + start;
					
					// 1 marks a frame that moves the piece down, so a change from 1 to 0 is the
					// turn at the bottom of a bounce.
					int iDirection=0;
					if (position.y > newy) {
						iDirection = 1;
					} else {
						iDirection = 0;
					}
					
					//check to see if we need to play bounce sound.  Only if switched direction and the last direction was up.
					
					if ((iDirection != iLastDirection) && (iLastDirection == 1)) {
						if (fDelayedStart != 0.0f) {
							myMain.PlaySound("Intro");
						} else {
							myMain.PlaySound("move2");
						}						
					}
					
					this.lObjectsDirection.set(ii, iDirection);
					piece.setLocalTranslation(position.x, newy, position.z);
				
				}
			
			}
			
		}
		
	}		
}
