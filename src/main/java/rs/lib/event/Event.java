/*
 * An empty payload type, for signals that carry no data.
 */
package rs.lib.event;

public class Event {
}
