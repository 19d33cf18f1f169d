/**
 * One double plus a link to the next node, null at the end.
 */
class DoubleNode{

	double data;
	DoubleNode next;

	//constructor
	public DoubleNode(double d, DoubleNode n){
		data=d;
		next=n;
	}

	public double get(){
		return data;
	}

	public boolean hasNext(){
		if(next!=null){
			return true;
		}
		return false;
	}
}
