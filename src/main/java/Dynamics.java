/**
 * base of an ODE dx/dt=derivs(t,x) stepped by fourth-order Runge-Kutta.
 */
public abstract class Dynamics {
	int n;
	double t, dt;
	double[] x, xout, dxdt, dxm, dxt, xt;

	Dynamics(int n0, double dt0){
		n=n0;
		dt=dt0;
		t=0;
		mem_allocate();
	}

	abstract void mem_allocate();

	abstract void derivs(double t, double[] x, double[] dxdt);

	/**
	 * one step of length dt from (t, x) into xout; dxdt keeps the derivative at (t, x).
	 */
	void nextstep(){
		double hh=0.5*dt;
		derivs(t, x, dxdt);
		for(int i=0; i<n; i++){
			xt[i]=x[i]+hh*dxdt[i];
		}
		derivs(t+hh, xt, dxt);
		for(int i=0; i<n; i++){
			xt[i]=x[i]+hh*dxt[i];
		}
		derivs(t+hh, xt, dxm);
		for(int i=0; i<n; i++){
			xt[i]=x[i]+dt*dxm[i];
			dxm[i]+=dxt[i];
		}
		derivs(t+dt, xt, dxt);
		for(int i=0; i<n; i++){
			xout[i]=x[i]+dt/6.0*(dxdt[i]+dxt[i]+2.0*dxm[i]);
		}
	}

	void nextcopy(){
		for(int i=0; i<n; i++){
			x[i]=xout[i];
		}
		t+=dt;
	}

	double getdt(){
		return dt;
	}
}
