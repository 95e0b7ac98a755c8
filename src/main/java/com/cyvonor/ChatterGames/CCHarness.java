/*
 * Declares the operations a host implementation supplies so game code can play sounds, show
 * status, progress and dialogs, fill game and invite lists, open chat links, and handle purchases
 * and adverts; every method returns void.
 */
package com.cyvonor.ChatterGames;

public interface CCHarness
{
	void IOSplaySound( String sound);
	void hideProgress();
	void updateLabels(String nextMove, String player1Label, String player2Label, String opponentName, String player1QBID, String player2QBID);
	void setStatusText( String text);
	/**
	 * Every field, including status and start, is passed as a String, so any parsing is left to
	 * the implementation.
	 */
	void AddIOSGamesListItem(String gameID, String gameType, String status, String player1, String player2, String player1QBID, String player2QBID, String started, String opponentType);
	void AddIOSPlayerToListForInvite( String player, String playerCC);
	void LaunchStartGame( String gameType);
	void GUIMessageViaHarness( String message);
	void showConfirmPopup();
	void LoadQBWrapper();
	void EstablishChatLink( String myEmail, String myName, String myQBID, String password, String opponentName, String opponentQBID );
	/**
	 * Takes two separate width and height pairs, one for resolution and one for touch input.
	 */
	void reshapeGame(int resW, int resH, int touchW, int touchH);
	void pressBackAndLogout();
	
	// Dialogs
	void showDialog(String dialog);
	void showProgress(String message);
	
	// Billing and advertising methods
	void initializeIAP();
	void purchaseNoAdverts();
	void loadAdvertisement();
	
	// Chat messaging
	void sendQBChatMessageViaHarness( String chatRoom, String dateTime, String room, String from, String msg, String random, String requestType, String signature);
	
}
