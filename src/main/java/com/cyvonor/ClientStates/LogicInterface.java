package com.cyvonor.ClientStates;

import com.jme3.scene.Geometry;

/**
 * The rules of one board game, as Main, CommsClient and the game states call them through
 * Main.logic. Each game state (Checkers, Connect 4, Othello, Chess) implements it.
 */
public interface LogicInterface
{
	// Moves chosen on this client
	void ProcessPieceSelected(String sSelectedName, Geometry gSelectedItem);
	void ProcessDestinationSelected(Geometry destObject);
	void TrialPhysicalMove(String sSourceName, String sDestName, int sourcebX, int sourcebY, int destbX, int destbY, float destx, float desty, float destz);
	Boolean TransmitMovePT2();
	void ConfirmTrialMoves();
	void RevertPhysicalPiece(String tmpSourceName, float tmpsourceX, float tmpsourceY, float tmpsourceZ, String tmpPieceTaken);
	void UnSuspendPiece(String sSelectedName);

	// Moves that arrive from the server
	Boolean PerformMove(String sourceName, String destName, int sourcebX, int sourcebY, float sourceX, float sourceY, float sourceZ, int destbX, int destbY, float destX, float destY, float destZ, String CommandType, String sGamePosition);
	void CheckIfGameOver(String colour);

	// Move generation
	Boolean CalculatePossibleMoves(Boolean bIncludeMine, String name, String type, int bX, int bY, float x, float y, float z, String sColour, char cColour);
	Boolean CalcAllAttacks(String AttackingColour);

	// Computer player
	void MakeBestMove(String sLastFrombX, String sLastFrombY, String sLastTobX, String sLastTobY, String sExtra);
	int RankMoveArray(String[] AIMoveArray, int iNumberOfMoves);
	void RequestAIMoveFromServer();
	void ProcessAIMoveFromServer(short move);
	void PopulateAIBoardFromBoardArray();

	void DebugOutputBoardArrary();
}
