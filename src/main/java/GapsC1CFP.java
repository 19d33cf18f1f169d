/*
 * Integrates a Fourier-mode description of the phase densities of two neuron populations,
 * excitatory and inhibitory, plus one filtered synaptic variable for each. The state vector x
 * stores the cosine and sine coefficients for harmonics 1 to N of each population at indices fixed
 * by ne_aindx, ne_bindx, ni_aindx and ni_bindx. The synaptic variables sit in the last two slots.
 * derivs computes the right-hand side that the inherited nextstep and nextcopy advance. The
 * constructor runs the system up to t=5 and saves that state so restore_x can return to it. main
 * prints the population fluxes and their time derivatives over time.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * network of two layers, each of which consists of c1 neurons.
 */
public class GapsC1CFP extends Dynamics {
	int	N;
	int M;
	double re, ri;
	double D;
	double gee, gie, gei, gii, ggap, taume, taumi, taue, taui;
	/**
	 * Instantaneous population fluxes, overwritten by every derivs call and read back by getJe and
	 * getJi.
	 */
	double Je, Ji;
	double Ke, Ki;
	double[] add_by_gap;
	/**
	 * Snapshot of the first M state entries taken after the warm-up, used by restore_x.
	 */
	double[] x0;
	double je0, ji0;
	double recip_pi;
	double recip_2pi;

	GapsC1CFP(int NN, double re0, double ri0, double D0, double gee0, double gie0, double gei0, double gii0, double ggap0, double taume0, double taumi0, double taue0, double taui0, double dt0){
		super(4*NN+2, dt0);
		N=NN;
		re=re0;
		ri=ri0;
		D=D0;
		gee=gee0;
		gie=gie0;
		gei=gei0;
		gii=gii0;
		ggap=ggap0;
		taume=taume0;
		taumi=taumi0;
		taue=taue0;
		taui=taui0;
		// Layout: 0..N-1 excitatory cosines, N..2N-1 excitatory sines, 2N..3N-1 inhibitory
		// cosines, 3N..4N-1 inhibitory sines, M-2 and M-1 the filtered synaptic variables.
		M=4*N+2;
		add_by_gap=new double[2];
		x0=new double[M];
		recip_pi=1.0/Math.PI;
		recip_2pi=0.5/Math.PI;
		initialize_x();

		// Warm-up: steps from the initial state until t reaches 5.0, so the saved state x0 is the
		// result of that run.
		while(gett()<5.0){
			nextstep();
			nextcopy();
		}

		for(int i=0; i<M; i++){
			x0[i]=x[i];
		}
		je0=Je;
		ji0=Ji;


	}

	void mem_allocate(){
		// x and xt get two slots beyond n, so the index helpers' returns M (zeroth cosine) and M+1
		// (out-of-range harmonics) can be read.
		x=new double[n+2];
		xout=new double[n];
		dxdt=new double[n];
		dxm=new double[n];
		dxt=new double[n];
		xt=new double[n+2];
		for(int i=0; i<n; i++){
			x[i]=0.0;
			dxdt[i]=0;
		}
	}

	void initialize_x(){
		for(int i=0; i<M; i++){
			x[i]=0.0;
		}

		// Only the zeroth cosine coefficient is nonzero, set to 1/pi in both x and xt, so all
		// harmonics start at zero.
		x[ne_aindx(0)]=recip_pi;
		x[ni_aindx(0)]=recip_pi;
		xt[ne_aindx(0)]=recip_pi;
		xt[ni_aindx(0)]=recip_pi;

	}

	void restore_x(){
		for(int i=0; i<M; i++){
			x[i]=x0[i];
		}
		Je=je0;
		Ji=ji0;
	}
	
	
	void derivs(double t, double[] xx, double[] dxxout){
		// Flux is the alternating sum of cosine coefficients, i.e. density at theta=pi, times
		// 2/tau. Example: all coefficients zero and taume=1 gives Je=2/(2pi)≈0.318.
		Je=recip_2pi;
		Ji=recip_2pi;
		for(int m=1; m<=N; m++){
			if(m%2==0){
				Je +=xx[ne_aindx(m)];
				Ji +=xx[ni_aindx(m)];
			}else{
				Je -=xx[ne_aindx(m)];
				Ji -=xx[ni_aindx(m)];
			}
		}
		Je *=2.0/taume;
		Ji *=2.0/taumi;

		// Inputs use the filtered variables xx[M-2] and xx[M-1], not the instantaneous Je and Ji
		// just computed.
		Ke=re+0.5*gee*xx[M-2]-0.5*gei*xx[M-1];//xx[M-2]:Je, xx[M-1]:Ji
		Ki=ri+0.5*gie*xx[M-2]-0.5*gii*xx[M-1];

		// Each filtered variable relaxes toward its instantaneous flux with time constant taue or
		// taui.
		dxxout[M-2]=-(xx[M-2]-Je)/taue;
		dxxout[M-1]=-(xx[M-1]-Ji)/taui;

		for(int m=1; m<=N; m++){
			// Gap-junction terms couple harmonic m to neighbours m-2..m+2 through the first
			// inhibitory harmonic (a1, b1).
			if(m>=2){
				add_by_gap[0]=-0.25*xx[ni_aindx(1)]*m*(
						-xx[ni_aindx(m-2)]
						-2*xx[ni_aindx(m-1)]
						+2*xx[ni_aindx(m+1)]
						+xx[ni_aindx(m+2)])

						-0.25*xx[ni_bindx(1)]*m*(
						+xx[ni_bindx(m-2)]
						+2*xx[ni_bindx(m-1)]
						+2*xx[ni_bindx(m)]
						+2*xx[ni_bindx(m+1)]
						+xx[ni_bindx(m+2)]);

				add_by_gap[1]=0.25*xx[ni_bindx(1)]*m*(
						+xx[ni_aindx(m-2)]
						+2*xx[ni_aindx(m-1)]
						+2*xx[ni_aindx(m)]
						+2*xx[ni_aindx(m+1)]
						+xx[ni_aindx(m+2)])

						+0.25*xx[ni_aindx(1)]*m*(
						+xx[ni_bindx(m-2)]
						+2*xx[ni_bindx(m-1)]
						-2*xx[ni_bindx(m+1)]
						-xx[ni_bindx(m+2)]);

			}else{				
				// For m=1 the harmonic -1 is folded onto harmonic 1, with cosines kept and sines
				// negated, so -a(-1) becomes -a1 and b(-1)+2b0+2b1 becomes b1.
				add_by_gap[0]=-0.25*xx[ni_aindx(1)]*(
						-2*xx[ni_aindx(0)]
						-xx[ni_aindx(1)]
						+2*xx[ni_aindx(2)]
						+xx[ni_aindx(3)])

						-0.25*xx[ni_bindx(1)]*(
						+xx[ni_bindx(1)]
						+2*xx[ni_bindx(2)]
						+xx[ni_bindx(3)]);

				add_by_gap[1]=0.25*xx[ni_bindx(1)]*(
						+2*xx[ni_aindx(0)]
						+2*xx[ni_aindx(1)]
						+2*xx[ni_aindx(2)]
						+xx[ni_aindx(3)])

						+0.25*xx[ni_aindx(1)]*(
						-2*xx[ni_bindx(2)]
						-xx[ni_bindx(3)]);
			}

			// Both gap terms share the factor pi*ggap/taumi and are added only to the inhibitory
			// equations.
			for(int k=0; k<2; k++){
				add_by_gap[k] *=Math.PI*(ggap)/taumi;
			}


			//excitatory
			dxxout[ne_aindx(m)]
				=(
						-(Ke+1)*m*xx[ne_bindx(m)]
						-(Ke-1)*0.5*m*(xx[ne_bindx(m-1)]+xx[ne_bindx(m+1)])
					)/taume

					-D*m*(
						(m-1)*xx[ne_aindx(m-2)]
						+2*(2*m-1)*xx[ne_aindx(m-1)]
						+6*m*xx[ne_aindx(m)]
						+2*(2*m+1)*xx[ne_aindx(m+1)]
						+(m+1)*xx[ne_aindx(m+2)]
					)/(8*taume*taume);

			dxxout[ne_bindx(m)]
				=(
						+(Ke+1)*m*xx[ne_aindx(m)]
						+(Ke-1)*0.5*m*(xx[ne_aindx(m-1)]+xx[ne_aindx(m+1)])
					)/taume

					-D*m*(
						(m-1)*xx[ne_bindx(m-2)]
						+2*(2*m-1)*xx[ne_bindx(m-1)]
						+6*m*xx[ne_bindx(m)]
						+2*(2*m+1)*xx[ne_bindx(m+1)]
						+(m+1)*xx[ne_bindx(m+2)]
					)/(8*taume*taume);

			dxxout[ni_aindx(m)]
				=(
						-(Ki+1)*m*xx[ni_bindx(m)]
						-(Ki-1)*0.5*m*(xx[ni_bindx(m-1)]+xx[ni_bindx(m+1)])
					)/taumi

					-D*m*(
						(m-1)*xx[ni_aindx(m-2)]
						+2*(2*m-1)*xx[ni_aindx(m-1)]
						+6*m*xx[ni_aindx(m)]
						+2*(2*m+1)*xx[ni_aindx(m+1)]
						+(m+1)*xx[ni_aindx(m+2)]
					)/(8*taumi*taumi)+add_by_gap[0];

			dxxout[ni_bindx(m)]
				=(
						+(Ki+1)*m*xx[ni_aindx(m)]
						+(Ki-1)*0.5*m*(xx[ni_aindx(m-1)]+xx[ni_aindx(m+1)])
					)/taumi

					-D*m*(
						(m-1)*xx[ni_bindx(m-2)]
						+2*(2*m-1)*xx[ni_bindx(m-1)]
						+6*m*xx[ni_bindx(m)]
						+2*(2*m+1)*xx[ni_bindx(m+1)]
						+(m+1)*xx[ni_bindx(m+2)]
					)/(8*taumi*taumi)+add_by_gap[1];

		}
	}

	/**
	 * Harmonic 0 maps to slot M. Any harmonic outside 1..N maps to slot M+1, so stencil reads at
	 * m-2 or m+2 see whatever that slot holds.
	 */
	int ne_aindx(int m){
		if(m==0){
			return M;
		}else if(m>=0 && m<=N){
			return m+0*N-1;
		}else{
			return M+1;//fake
		}
	}

	int ne_bindx(int m){
		if(m>0 && m<=N){
			return m+1*N-1;
		}else{
			return M+1;//fake
		}
	}

	int ni_aindx(int m){
		if(m==0){
			return M;
		}else if(m>=0 && m<=N){
			return m+2*N-1;
		}else{
			return M+1;//fake
		}
	}

	int ni_bindx(int m){
		if(m>0 && m<=N){
			return m+3*N-1;
		}else{
			return M+1;//fake
		}
	}


	void sett(double t0){
		t=t0;
	}

	double gett(){
		return t;
	}

	double getre(){
		return re;
	}

	double getri(){
		return ri;
	}

	void setre(double re0){
		re=re0;
	}

	void setri(double ri0){
		ri=ri0;
	}

	int getN(){
		return N;
	}

	int getM(){
		return M;
	}

	double get_gee(){
		return gee;
	}

	double get_gie(){
		return gie;
	}

	double get_gei(){
		return gei;
	}

	double get_gii(){
		return gii;
	}

	double getgext(){
		return gei;
	}

	double getggap(){
		return ggap;
	}

	double getD(){
		return D;
	}

	void setD(double D0){
		D=D0;
	}

	void setgext(double gext0){
		gie=gext0;
		gei=gext0;
	}

	void setggap(double g0){
		ggap=g0;
	}


	double get_coef(int i){
		return x[i];
	}

	void set_coef_i(int i, double v){
		x[i]=v;
	}

	double getJe(){
		return Je;
	}
	double getJi(){
		return Ji;
	}

	/**
	 * density of excitatory neurons at phase theta from the Fourier coefficients
	 */
	double getne(double theta){
		double sum=0;
		// Includes i=0, which reads slot M for the cosine and slot M+1 for the sine. The sine term
		// drops out since sin(0)=0.
		for(int i=0; i<=N; i++){
			sum+=x[ne_aindx(i)]*Math.cos(i*theta)+x[ne_bindx(i)]*Math.sin(i*theta);
		}
		return sum;
	}

	double getni(double theta){
		double sum=0;
		for(int i=0; i<=N; i++){
			sum+=x[ni_aindx(i)]*Math.cos(i*theta)+x[ni_bindx(i)]*Math.sin(i*theta);
		}
		return sum;
	}

	


	/**
	 * Same alternating sum as the flux in derivs, applied to dxdt, so it gives the rate of change
	 * of the instantaneous Je.
	 */
	double getdJedt(){
		double sum=0;
		for(int m=1; m<=N; m++){
			if(m%2==0){
				sum+=dxdt[ne_aindx(m)];
			}else{
				sum+=-dxdt[ne_aindx(m)];
			}
		}
		return sum*2.0/taume;
	}

	double getdJidt(){
		double sum=0;
		for(int m=1; m<=N; m++){
			if(m%2==0){
				sum+=dxdt[ni_aindx(m)];
			}else{
				sum+=-dxdt[ni_aindx(m)];
			}
		}
		return sum*2.0/taumi;
	}


	public static void main(String[] argv){

		System.err.print("TMAX ? :"); System.err.flush();
		String instr="";
		try{
			BufferedReader in=new BufferedReader(new InputStreamReader(System.in));
			instr=in.readLine();
		} catch(IOException e){

		}

		// An empty or unreadable input line makes Double.valueOf throw and ends the program.
		double TMAX=Double.valueOf(instr);


		int N0=60;

		double re0=-0.025;
		double ri0=re0;
		double D0=0.006;
		double ge0=5;
		double gi0=3.9;
		double gg0=0.15;
		double taume0=1;
		double taumi0=0.5;
		double taue0=1;
		double taui0=5;
		double dt0=0.01;


		// Coupling order is gee, gie, gei, gii, so gee=gii=5 and gie=gei=3.9. Printing starts at
		// about t=5 because the constructor has already run the warm-up.
		GapsC1CFP obj=new GapsC1CFP(N0, re0, ri0, D0, ge0, gi0, gi0, ge0, gg0, taume0, taumi0, taue0, taui0, dt0);
		while(obj.gett()<TMAX){
			// Each line holds t, Je, Ji, dJe/dt and dJi/dt, taken before the step that follows.
			System.out.println(
				obj.gett()+" "+
				obj.getJe()+" "+
				obj.getJi()+" "+
				obj.getdJedt()+" "+
				obj.getdJidt()
				);

			obj.nextstep();
			obj.nextcopy();
		}

	}
}
