/**
 * network of two layers, each of which consists of c1 neurons.
 */
public class GapsC1C{
	private int N;
	private double r_e, r_i;
	private double gee, gie, gei, gii, ggap;
	private double taume, taumi, taue, taui;
	private double D, sqD;
	private double sqdt;
	
	private double t, dt;
	
	private double[] theta_e, theta_i;
	private double[] A1_e, B1_e, A2_e, B2_e;
	private double[] A1_i, B1_i, A2_i, B2_i;

	private boolean[] fireflag_e, fireflag_i;
	private DoubleList ft_e, ft_i;

	private boolean calcing;

	private double add_e, add_i;

	private double MYPI2, MYPI, MYPI05, MYPI15;

	/**
	 * constructor
	 * @param N num of nodes
	 * @param r_e set value of excitatory neuron
	 * @param r_i set value of inhibitory neuron
	 * @param gee excitatory synapse from excitatory neuron to a member of the other layer
	 * @param gie excitatory synapse from inhibitory neuron to a member of the other layer
	 * @param gei inhibitory synapse from excitatory neuron to a member of the other layer
	 * @param gii inhibitory synapse from inhibitory neuron to a member of the other layer
	 * @param ggap cross-coupling constant for gap junoction
	 * @param taume time constant 1
	 * @param taumi time constant 2
	 * @param taue time constant 3
	 * @param taui time constant 4
	 * @param D diffusion constant
	 * @param dt time increment
	 */
	public GapsC1C(int N, double r_e, double r_i,  double gee, double gie, double gei, double gii, double ggap, double taume, double taumi, double taue, double taui, double D, double dt){
		this.N=N;
		this.r_e=r_e;
		this.r_i=r_i;
		this.gee=gee;
		this.gie=gie;
		this.gei=gei;
		this.gii=gii;
		this.ggap=ggap;
		this.taume=taume;
		this.taumi=taumi;
		this.taue=taue;
		this.taui=taui;
		this.D=D;
		this.dt=dt;

		t=0;

		MYPI2=2*Math.PI;
		MYPI05=0.5*Math.PI;
		MYPI15=1.5*Math.PI;
		MYPI=Math.PI;

		sqD=Math.sqrt(D);
		sqdt=Math.sqrt(this.dt);

		theta_e=new double[N];
		theta_i=new double[N];
		A1_e=new double[N];
		B1_e=new double[N];
		A2_e=new double[N];
		B2_e=new double[N];
		A1_i=new double[N];
		B1_i=new double[N];
		A2_i=new double[N];
		B2_i=new double[N];

		fireflag_e=new boolean[N];
		fireflag_i=new boolean[N];

		for(int j=0; j<N; j++){
			theta_e[j]=0;
			theta_i[j]=0;
			fireflag_e[j]=false;
			fireflag_i[j]=false;
		}

		ft_e=new DoubleList();
		ft_i=new DoubleList();

		calcing=false;
	}

	public double p_e(int id){
		return -Math.cos(theta_e[id])+1;
	}

	public double p_i(int id){
		return -Math.cos(theta_i[id])+1;
	}

	/**
	 * calculate dynamics in one time step.
	 */
	public void nextstep(){
		calcing=true;
		double Je=0;
		double Ji=0;

		ft_e.setiterator();
		while(ft_e.exist()==true){
			// Entries older than 5*taue weigh under exp(-5), about 0.7% of a fresh spike, so they
			// are dropped. The break assumes newer times come first, so everything from here on is
			// stale.
			if(t-ft_e.get()>5*taue){
				ft_e.removeFromHere();
				break;
			}
			Je +=Math.exp(-(t-ft_e.get())/taue)/taue;
			ft_e.iterate();
		}
		ft_i.setiterator();
		while(ft_i.exist()==true){
			if(t-ft_i.get()>5*taui){
				ft_i.removeFromHere();
				break;
			}
			Ji +=Math.exp(-(t-ft_i.get())/taui)/taui;
			ft_i.iterate();
		}

		double add_gap_e=0;
		double add_gap_i=0;

		//add for inhib_neuron
		double psum=0;
		double qsum=0;
		for(int i=0; i<N; i++){
			psum+=Math.sin(theta_i[i]);
			qsum+=Math.cos(theta_i[i]);
		}
		// Gap input is the mean of sin and cos over inhibitory phases from before this step, so
		// every inhibitory neuron sees the same values.
		add_gap_e=psum*(ggap/N);
		add_gap_i=qsum*(ggap/N);

		// Both layers' inputs are fixed for the whole step from Je and Ji, scaled by 0.5 and by
		// 1/N.
		add_e=0.5*(gee*Je-gei*Ji)/N;
		add_i=0.5*(gie*Je-gii*Ji)/N;
		
		for(int i=0; i<N; i++){
			A1_e[i]=(1-Math.cos(theta_e[i])+(1+Math.cos(theta_e[i]))*(r_e+add_e))/taume;
			B1_e[i]=sqD*(1+Math.cos(theta_e[i]))/taume;
			double G=gausRand();
			double tp=theta_e[i]+dt*A1_e[i]+sqdt*B1_e[i]*G;
			A2_e[i]=(1-Math.cos(tp)+(1+Math.cos(tp))*(r_e+add_e))/taume;
			B2_e[i]=sqD*(1+Math.cos(tp))/taume;

			double theta_old=theta_e[i];
			// Stochastic Heun step: the corrector averages predictor and end-point drift and
			// noise, and it must reuse the same G drawn for the predictor.
			theta_e[i]=theta_e[i]+0.5*dt*(A1_e[i]+A2_e[i])+0.5*sqdt*(B1_e[i]+B2_e[i])*G;

			// Wraps into [0, 2π]; a phase of exactly 2π is kept as it is.
			while(theta_e[i]>MYPI2){
				theta_e[i]-=MYPI2;
			}
			while(theta_e[i]<0){
				theta_e[i]+=MYPI2;
			}

			// A spike is counted when the phase passes π within one step, going from (π/2, π) to
			// [π, 3π/2). A step that jumps farther is not counted. The spike is stamped with t
			// before t advances.
			if(theta_old>MYPI05 && theta_old<MYPI && theta_e[i]>=MYPI && theta_e[i]<MYPI15){
				fireflag_e[i]=true;
				ft_e.add(t);
			}else{
				fireflag_e[i]=false;
			}

		}

		for(int i=0; i<N; i++){
			A1_i[i]=(1-Math.cos(theta_i[i])+(1+Math.cos(theta_i[i]))*(r_i+add_i+add_gap_e*Math.cos(theta_i[i])-add_gap_i*Math.sin(theta_i[i])))/taumi;
			B1_i[i]=sqD*(1+Math.cos(theta_i[i]))/taumi;
			double G=gausRand();
			double tp=theta_i[i]+dt*A1_i[i]+sqdt*B1_i[i]*G;
			A2_i[i]=(1-Math.cos(tp)+(1+Math.cos(tp))*(r_i+add_i+add_gap_e*Math.cos(theta_i[i])-add_gap_i*Math.sin(theta_i[i])))/taumi;
			B2_i[i]=sqD*(1+Math.cos(tp))/taumi;

			double theta_old=theta_i[i];
			theta_i[i]=theta_i[i]+0.5*dt*(A1_i[i]+A2_i[i])+0.5*sqdt*(B1_i[i]+B2_i[i])*G;

			while(theta_i[i]>MYPI2){
				theta_i[i]-=MYPI2;
			}
			while(theta_i[i]<0){
				theta_i[i]+=MYPI2;
			}

			if(theta_old>MYPI05 && theta_old<MYPI && theta_i[i]>=MYPI && theta_i[i]<MYPI15){
				fireflag_i[i]=true;
				ft_i.add(t);
			}else{
				fireflag_i[i]=false;
			}

		}

		

		t+=dt;
		calcing=false;
	}

	/**
	 * generate gaussian random number according to Box-Muller method
	 */
	public double gausRand(){
		int flag=0;//0:BoxMuller
		double rand=0;

		if(flag==0){
			double r, s, t;
			while(true){
				r=2.0*Math.random()-1.0;
				s=2.0*Math.random()-1.0;
				t=r*r+s*s;
				// Points outside the unit disk are rejected, and t==0 would make log(t) infinite.
				// Only one of the two normal deviates is returned.
				if(t<1 && t!=0){
					break;
				}
			}
			r=Math.sqrt(-2.0*Math.log(t)/t);
			rand=r*s;
		}

		return rand;
	}

	public double gett(){
		return t;
	}

	public double getdt(){
		return dt;
	}


	public int getN(){
		return N;
	}

	public double getD(){
		return D;
	}

	public double getgext(){
		return gei;
	}

	public double getggap(){
		return ggap;
	}

	/**
	 * sqD must follow D, since the noise term uses only sqD.
	 */
	public void setD(double Dval){
		D=Dval;
		sqD=Math.sqrt(D);
	}
	/**
	 * Sets both gei and gie; getgext reports gei.
	 */
	public void setgext(double gext){
		gei=gext;
		gie=gext;
	}
	public void setggap(double g){
		ggap=g;
	}

	public void setre(double r_ext){
		r_e=r_ext;
	}

	public void setri(double r_ext){
		r_i=r_ext;
	}

	public double getre(){
		return r_e;
	}

	public double getri(){
		return r_i;
	}


	public void setD_gext_ri(double D0, double gext0, double r_ext0){
		D=D0;
		sqD=Math.sqrt(D0);
		gei=gext0;
		gie=gext0;
		r_i=r_ext0;
	}


	/**
	 * Resets phases only; t and the spike-time lists are kept.
	 */
	public void set2eq(){
		for(int i=0; i<N; i++){
			theta_e[i]=0;
			theta_i[i]=0;
		}

	}

	/**
	 * Counts spikes with time in (t-interval, t] and gives a rate per neuron. For example, 30
	 * spikes with N=100 and interval 2 give 0.15. interval must be nonzero.
	 */
	public double rate_e(double interval){
		calcing=true;
		int num=0;

		// firing times are stored newest first
		ft_e.setiterator();
		while(ft_e.exist()==true){
			double tm=ft_e.get();
			if(t-tm>=0&&t-tm<interval){
				num++;
			}else if(t-tm>=0){
				break;
			}
			ft_e.iterate();
		}
		calcing=false;
		return num/(N*interval);
	}
	public double rate_i(double interval){
		calcing=true;
		int num=0;

		// firing times are stored newest first
		ft_i.setiterator();
		while(ft_i.exist()==true){
			double tm=ft_i.get();
			if(t-tm>=0&&t-tm<interval){
				num++;
			}else if(t-tm>=0){
				break;
			}
			ft_i.iterate();
		}
		calcing=false;
		return num/(N*interval);
	}
}
