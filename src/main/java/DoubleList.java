/**
 * Stores doubles in a singly linked chain, newest first, with one shared cursor; call setiterator
 * before exist, get or iterate.
 */
public class DoubleList{

	DoubleNode pnode=null;
	DoubleNode iterator=null;

	//constructor
	public DoubleList(){
	}

	/**
	 * Prepending means iteration runs from the newest value to the oldest.
	 */
	public void add(double d){
		//add first
		pnode=new DoubleNode(d, pnode);
	}
	
	public void setiterator(){
		iterator=pnode;
	}

	public boolean hasNext(){
		if(iterator!=null){
			return iterator.hasNext();
		}
		return false;
	}

	public boolean exist(){
		if(iterator!=null){
			return true;
		}
		return false;
	}

	
	public void iterate(){
		// Throws NullPointerException once the cursor is past the end, so check exist first.
		iterator=iterator.next;
	}
	public double get(){
		return iterator.get();
	}

	public void removeFromHere(){
		if(iterator!=null && iterator.hasNext()){
			// Drops every node after the cursor and keeps the current one.
			iterator.next=null;
		}
	}

	public static void main(String[] argv){
		DoubleList dl=new DoubleList();
		for(int i=0; i<10; i++){
			dl.add(i);
		}

		dl.setiterator();
		while(dl.exist()==true){
			if(dl.get()<5){
				dl.removeFromHere();
				break;
			}
			System.out.println(dl.get());
			dl.iterate();
		}

		System.out.println("--");
		for(int i=10; i<20; i++){
			dl.add(i);
		}

		dl.setiterator();
		while(dl.exist()==true){
			System.out.println(dl.get());
			dl.iterate();
		}


					
	}

}
