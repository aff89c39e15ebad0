/*
 * Adds nothing of its own; it only inherits ScrollState's behaviour.
 */
package app.compat;

import app.scroll.ScrollState;

public class CompatService extends ScrollState {
}
