// Stand-in for the analytics mark collector library: takes the player to track and keeps a note of
// it in MarkCollector.EVENTS.
package com.konodrac.markcollector.controller;

import com.konodrac.markcollector.exception.NotImplementedException;
import com.konodrac.markcollector.facade.MarkCollector;
import com.konodrac.markcollector.service.MediaPlayerService;

public class PlayerController {

    /**
     * The library throws NotImplementedException for a player it cannot track; this stand-in takes
     * every player.
     */
    public void initializePlayerService(MediaPlayerService service, String playerName, String mimeType)
            throws NotImplementedException {
        MarkCollector.record("player " + playerName + " " + mimeType);
    }
}
