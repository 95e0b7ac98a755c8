package com.cyvonor.ChatterGames;

/**
 * Outbound calls from the game to the host layer. Every method returns void, so nothing here hands
 * a result back to the caller.
 */
public interface CCHarness
{
	void IOSplaySound( String sound);
	void hideProgress();
	void updateLabels(String turn, String castleKs, String castleQs, String castleKe,String castleQe,String check );
	void setStatusText( String text);
	void AddIOSGamesListItem(String accepted, String gameID, String black, String white, String blackCC, String whiteCC, String type, String result, String moveDates);
	void AddIOSPlayerToListForInvite( String player, String playerCC);
	void LaunchStartGame( String gameType);
	void GUIMessageViaHarness( String gameName);
	void showConfirmPopup();
	void LoadQBWrapper();
	/**
	 * The port arrives as a String, so an int port such as those in Globals must be converted
	 * first.
	 */
	void EstablishChatLink( String serverURL, String port, String APPID, String auth, String authsecret, String randstring );
	void reshapeGame(int i, int j, int k, int l);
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
