/*
 * Abstract base that lets every sync option be handled as an Event2.
 */
package actions;

import app.pmp.events.Event2;

public abstract class SyncOptionBase implements Event2 {
}
