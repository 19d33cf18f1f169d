/*
 * runs DoubleList.main with standard output captured and requires exactly the doubles 9 down to 5,
 * a line "--", then 19 down to 4, one per line.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DoubleListTest{

	@Test
	public void mainkeepsnewestandcutsthetail(){
		PrintStream out=System.out;
		ByteArrayOutputStream buf=new ByteArrayOutputStream();
		try{
			System.setOut(new PrintStream(buf));
			DoubleList.main(new String[0]);
		}finally{
			System.setOut(out);
		}
		StringBuilder want=new StringBuilder();
		for(int i=9; i>=5; i--){
			want.append((double)i).append("\n");
		}
		want.append("--\n");
		for(int i=19; i>=4; i--){
			want.append((double)i).append("\n");
		}
		// carriage returns are stripped so the comparison holds whatever line separator the
		// platform prints.
		assertEquals(want.toString(), buf.toString().replace("\r", ""));
	}
}
