/*
 * Exposes a fixed version label and a class-named logger, both reached only through static
 * members.
 */
package valsalin.gui.core;

import java.util.logging.Logger;

/**
 * 
 * Version information for ValsalinGui
 * 
 */
public class ValsalinGuiVersion {
    public static final Logger logger = 
        Logger.getLogger(ValsalinGuiVersion.class.getName());
    
    /**
     * Private, so code outside this class cannot create instances.
     */
    private ValsalinGuiVersion() {
	}

	public static String versionShort() {
        return "master 0.1.6";
    }
}
