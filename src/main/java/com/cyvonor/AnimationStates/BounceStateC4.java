/*
 * Drops pieces found under myMain.pieceNode down to a landing height with a bounce ease-out, and
 * plays "C4Bounce" at each floor contact and on landing. AddPieceToBounceStateC4 fills eight
 * parallel lists, and update moves every queued piece each frame. A landed piece is removed at one
 * index from all lists, and once none remain the lists are cleared.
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

public class BounceStateC4 extends BaseAppState {
	
	private Boolean bPaused = true;
	private Main myMain;
	
	/**
	 * Index i of each list holds one piece's state, so every add and remove must keep all eight
	 * lists aligned.
	 */
	private final List<String> lObjectsInTransit = new LinkedList();
	private final List<Float> lObjectsStartY = new LinkedList();
	private final List<Float> lObjectsEndY = new LinkedList();
	private final List<Float> lObjectsDistanceY = new LinkedList();
	private final List<Float> lObjectsDuration = new LinkedList();
	private final List<Float> lObjectsTime = new LinkedList();
	private final List<Float> lObjectsDelayedStart = new LinkedList();
	private final List<Integer> lObjectsDirection = new LinkedList();

	public BounceStateC4(Main myMain) {
		this.myMain = myMain;
		this.bPaused = true;
	}	

	@Override
	protected void initialize(Application app) {
		this.bPaused = true;
	}
	
	/**
	 * A name already queued is skipped. The easing starts from the piece's y at the moment it is
	 * queued.
	 */
	public void AddPieceToBounceStateC4(String sName, float yStart, float yEnd, float duration, float yDistance, float fDelayedStart) {
		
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
		clearLists();
	}
	
	/**
	 * Each frame, a piece either waits out its delay, lands once last frame's y is at or below
	 * end, or moves to its next eased height.
	 */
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
				int iLastDirection = this.lObjectsDirection.get(ii);
				
				if (fDelayedStart > 0.0f) {
					fDelayedStart-=tpf;
					this.lObjectsDelayedStart.set(ii, fDelayedStart);
					
				} else if (position.y <= end) {
					// The piece is snapped to end exactly, because the eased height may have
					// passed below it. Its entry at index ii is then dropped from every list.
					piece.setLocalTranslation(position.x, this.lObjectsEndY.get(ii), position.z);
					this.lObjectsInTransit.remove(ii);
					this.lObjectsStartY.remove(ii);
					this.lObjectsEndY.remove(ii);
					this.lObjectsDuration.remove(ii);
					this.lObjectsDistanceY.remove(ii);
					this.lObjectsTime.remove(ii);
					this.lObjectsDelayedStart.remove(ii);	
					this.lObjectsDirection.remove(ii);
					
					myMain.PlaySound("C4Bounce");
					
					if (lObjectsInTransit.size() == 0) {
						System.out.println("All bounced out.  Pausing...");
						onDisable();
						
					} 
				} else {
							
					// Time stops advancing on the first frame it reaches duration, so the ease
					// holds near its final value until the landing test passes.
					if (time < duration) {
						time += tpf;
						this.lObjectsTime.set(ii, time);
					}
					// newy runs from start down toward start - distance; for example, start 3 and
					// distance 2.5 settle near 0.5. The piece lands only once that height reaches
					// end.
					float easingy = -Easings.ease(Easings.Function.Bounce, Easings.Action.EaseOut, time, 0.0f, distance, duration);	
					float newy = easingy + start;
					
					int iDirection=0;
					// 1 marks a downward frame. A change from 1 to 0 is the turn at the bottom of
					// a bounce, which is where the sound plays.
					if (position.y > newy) {
						iDirection = 1;
					} else {
						iDirection = 0;
					}
					
					//check to see if we need to play bounce sound.  Only if switched direction and the last direction was up.
					
					if ((iDirection != iLastDirection) && (iLastDirection == 1)) {
						myMain.PlaySound("C4Bounce");
					}
					
					this.lObjectsDirection.set(ii, iDirection);
					piece.setLocalTranslation(position.x, newy, position.z);
				
				}
			
			}
			
		}
		
	}	
	
	
}
