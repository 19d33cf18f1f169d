/*
 * checks GapsC1CFP two ways. Its main, given 5.5 on standard input, must print rows of five finite
 * numbers whose times step by exactly 0.01, starting just above 5.0 and staying below 5.5. The
 * last two columns must match centred differences of the second and third. A fixed-length run with
 * halved steps must also show the error shrinking at fourth order.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GapsC1CFPTest{

	@Test
	public void mainprintstimeseriesuptotmax(){
		InputStream in=System.in;
		PrintStream out=System.out;
		ByteArrayOutputStream buf=new ByteArrayOutputStream();
		try{
			System.setIn(new ByteArrayInputStream("5.5\n".getBytes()));
			System.setOut(new PrintStream(buf));
			GapsC1CFP.main(new String[0]);
		}finally{
			System.setIn(in);
			System.setOut(out);
		}
		String[] lines=buf.toString().trim().split("\n");
		// times from just above 5.0 to just below 5.5 at step 0.01 give about 50 rows; one row of
		// slack either way allows for rounding at the ends.
		assertTrue(lines.length>=49 && lines.length<=51);
		double tprev=5.0;
		assertTrue(Double.parseDouble(lines[0].split(" ")[0])<5.02);
		for(int i=0; i<lines.length; i++){
			String[] v=lines[i].trim().split(" ");
			assertEquals(5, v.length);
			for(String s : v){
				assertTrue(Double.isFinite(Double.parseDouble(s)));
			}
			double t=Double.parseDouble(v[0]);
			if(i>0){
				assertEquals(0.01, t-tprev, 1e-9);
			}
			assertTrue(t>tprev && t<5.5);
			tprev=t;
			if(i>=2){
				// a line's dJE/dt and dJI/dt are taken at the step before it: the centred difference of JE and JI
				String[] w=lines[i-2].trim().split(" ");
				for(int k=1; k<=2; k++){
					double d=Double.parseDouble(v[k+2]);
					// a 1% relative tolerance, since the centred difference is only second-order
					// accurate.
					assertEquals(d, (Double.parseDouble(v[k])-Double.parseDouble(w[k]))/0.02, 0.01*Math.abs(d));
				}
			}
		}
	}

	double[] integrate(GapsC1CFP obj, double[] start, double h){
		for(int i=0; i<start.length; i++){
			obj.set_coef_i(i, start[i]);
		}
		// the step length is set directly and time reset to 0, so each call starts from the same
		// coefficients and time whatever the previous call left.
		obj.dt=h;
		obj.sett(0);
		// Math.round(1.0/h) steps reach t=1: 100, 200 and 400 steps for h = 0.01, 0.005 and
		// 0.0025.
		for(int k=0; k<Math.round(1.0/h); k++){
			obj.nextstep();
			obj.nextcopy();
		}
		double[] end=new double[start.length];
		for(int i=0; i<end.length; i++){
			end[i]=obj.get_coef(i);
		}
		return end;
	}

	static double dist(double[] a, double[] b){
		double s=0;
		for(int i=0; i<a.length; i++){
			s+=(a[i]-b[i])*(a[i]-b[i]);
		}
		return Math.sqrt(s);
	}

	@Test
	public void nextstepisfourthorder(){
		GapsC1CFP obj=new GapsC1CFP(40, -0.025, -0.025, 0.006, 5, 3.9, 3.9, 5, 0.15, 1, 0.5, 1, 5, 0.01);
		double[] start=new double[obj.getM()];
		for(int i=0; i<start.length; i++){
			start[i]=obj.get_coef(i);
		}
		double[] x1=integrate(obj, start, 0.01);
		double[] x2=integrate(obj, start, 0.005);
		double[] x4=integrate(obj, start, 0.0025);
		// with x4 as reference and error C·h^4, dist(x1,x4) ≈ C·h4^4·(256−1) and dist(x2,x4) ≈
		// C·h4^4·(16−1), so the ratio is about 255/15 = 17, inside 12 to 22.
		double ratio=dist(x1, x4)/dist(x2, x4);
		assertTrue("ratio "+ratio, ratio>12 && ratio<22);
	}
}
