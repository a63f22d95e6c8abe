/*
 * Service event registered under "manageEndpoints"; adds no members.
 */
package c.i.a.d.signaling;

public class ManageEndpointsCommand extends ConnectionEvent {
    public ManageEndpointsCommand() {
    }
}
