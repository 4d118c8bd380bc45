/** A node of a collision cell's list of objects (Collider.cell_map_). */
public class Visitor {
	public GameObject object;
	public Visitor next;

	/**
	 * next becomes the following node; null ends the list.
	 */
	public Visitor(GameObject object, Visitor next) {
		this.object = object;
		this.next = next;
	}
}
