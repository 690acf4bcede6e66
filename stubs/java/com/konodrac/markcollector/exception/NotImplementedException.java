// Stand-in for the analytics mark collector library: thrown for a player service it cannot
// track.
package com.konodrac.markcollector.exception;

public class NotImplementedException extends Exception {
}
