package gurobi;

/**
 * Class representing the GUROBI environment.
 */
public class GRBEnv {
  /**
   * Handle to the native environment; zero until a loader fills it in, and passed to every native
   * call made through this object.
   */
  private long env;
  /**
   * Number of live models built on this environment; it is changed and read only under the
   * object's monitor, and freeing is skipped while it is non-zero.
   */
  private volatile int modcnt;
  /**
   * True only for environments this object created; it is cleared before the native free so a
   * later dispose or finalize never frees the same handle twice.
   */
  private boolean needfree;

  /**
   * Environment constructor.
   * Creates the GUROBI environment.
   *
   * @exception GRBException Error thrown when environment creation
   *                         encounters a problem.
   */

  public GRBEnv() throws GRBException {
    // A null log file name is passed straight through to the native loader.
    this((String)null);
  }

  /**
   * Environment constructor.
   * Creates the GUROBI environment.
   *
   * @param logFileName  The name of the log file.
   * @exception GRBException  Error thrown when environment creation
   *                          encounters a problem.
   */

  public GRBEnv(String logFileName) throws GRBException {
    this.env = 0;
    this.modcnt = 0;
    this.needfree = true;

    long[] jenv = new long[1];

    // The three trailing integers are passed identically by every loader here; keep them in step
    // if one is changed.
    int error = GurobiJni.loadenv(jenv, logFileName, 7,5,2);
    // The handle is stored before the error check so the failure message can be read from whatever
    // environment the loader returned.
    this.env = jenv[0];
    if (error != 0) {
      // The constructor throws with needfree still true, so finalize may later free a partially
      // created handle if the model count is zero.
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
  }

  /**
   * Environment constructor.
   * Creates the GUROBI environment for GUROBI Compute Server
   *
   * @param logFileName      The name of the log file.
   * @param computeServer    Compute server credentials.
   * @param port             Compute server port.
   * @param password         Compute server password.
   * @param priority         Job priority.
   * @param timeout          Timeout (in seconds) for connection acquire.
   * @exception GRBException Error thrown when environment creation
   *                         encounters a problem.
   */

  public GRBEnv(String logFileName,
                String computeServer,
                int port,
                String password,
                int priority,
                double timeout) throws GRBException {
    this.env = 0;
    this.modcnt = 0;
    this.needfree = true;

    long[] jenv = new long[1];

    // Same loading pattern as the plain constructor, with the server connection settings added;
    // timeout is in seconds.
    int error = GurobiJni.loadclientenv(jenv, logFileName,
                                     computeServer,
                                     port, password,
                                     priority, timeout, 7,5,2);
    this.env = jenv[0];
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
  }

  /**
   * Environment constructor.
   * Creates the GUROBI environment for GUROBI Cloud
   *
   * @param logfilename  The name of the log file.
   * @param accessID   Cloud access id.
   * @param secretKey  Cloud secret key.
   * @param pool       Cloud pool.
   * @exception GRBException Error thrown when environment creation
   *                         encounters a problem.
   */

  public GRBEnv(String logfilename,
                String accessID,
                String secretKey,
                String pool) throws GRBException {
    this.env = 0;
    this.modcnt = 0;
    this.needfree = true;

    long[] jenv = new long[1];

    // Cloud variant of the loader; the error path reads its message from the returned handle in
    // the same way.
    int error = GurobiJni.loadcloudenv(jenv, logfilename, accessID,
                                    secretKey, pool,7,5,2);

    this.env = jenv[0];
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
  }

  /**
   * Environment constructor.
   * Creates the GUROBI environment through the native isqp routine.
   *
   * @exception GRBException Error thrown when environment creation
   *                         encounters a problem.
   */

  public GRBEnv(String logFileName,
                String accessID,
                String secretKey,
                int poolSize,
                String pool) throws GRBException {
    this.env = 0;
    this.modcnt = 0;
    this.needfree = true;

    long[] jenv = new long[1];
    // Unlike the other loaders this one passes no trailing integer triple.
    int error = GurobiJni.isqp(jenv, logFileName, accessID, secretKey,
                            poolSize, pool);

    this.env = jenv[0];
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
  }

  /** Special constructor (for internal use); wraps an existing native environment without owning it. */
  GRBEnv(long cenv){
    this.env = 0;
    this.modcnt = 0;
    this.env = cenv;
    this.needfree = false;
  }
  
  /////////////
  // WRAPPER //
  /////////////

  /**
   * Release reference to license.
   * Release a license that was reserved with an empty GRBEnv constructor.
   */

  public void release(){
    // Releases the license only; the environment handle stays valid and is still freed by dispose.
    GurobiJni.releaselicense(env);
  }

  /**
   * Release reference to environment.
   * Frees the environment associated with the GUROBI environment,
   * releasing the corresponding resources.  This routine should be called
   * only after all models created in this environment have been disposed.
   *
   * @exception GRBException Error thrown when environment free
   *                         encounters a problem.
   */

  public void dispose() throws GRBException {
    // Freeing is skipped, with no error, while any model still counts against this environment; a
    // later call can free it once the count reaches zero.
    if (needfree && modelCntZero()) { 
      // Cleared before the native call so a second dispose, or a later finalize, is a no-op.
      needfree = false;
      GurobiJni.freeenv(this.env);
    }
  }

  /**
   * Release reference to environment.
   * Frees the environment associated with the GUROBI environment,
   * releasing the corresponding resources.  This routine should be called
   * only after all models created in this environment have been disposed.
   *
   * @exception GRBException Error thrown when environment free
   *                         encounters a problem.
   */

  protected void finalize() throws GRBException {
    // Same guard as dispose, so an environment already disposed is not freed again when collected.
    if (needfree && modelCntZero()) {
      needfree = false;
      GurobiJni.freeenv(this.env);
    }
  }

  /**
   * Package-level access to the raw handle for classes in this package; it may be zero or already
   * freed.
   */
  long get() {
    return this.env;
  }

  //////////////////////////
  // NON-WRAPPER ROUTINES //
  //////////////////////////

  /**
   * Send a message to the GUROBI log file.
   * Sends a message to the GUROBI log file.
   * @param message The message to write.
   * @exception GRBException Error thrown when message print
   *                         encounters a problem.
   */

  public void message(String message) throws GRBException {
    int error = GurobiJni.message(this.env, message);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
  }

  /**
   * Retrieve the current value of an integer parameter.
   * Retrieve the current value of an integer parameter.
   * @param param The integer parameter.
   * @return The integer parameter value.
   * @exception GRBException  Error thrown when parameter retrieval
   *                          encounters a problem.
   */

  public int get(GRB.IntParam param) throws GRBException {
    int[] value = new int[1];
    // Parameters are looked up by the enum constant's string form, so constant names must match
    // the native parameter names.
    int error = GurobiJni.getintparam(this.env, param.toString(), value);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
    // Only read after the native call reports success; otherwise the exception is thrown first.
    return value[0];
  }

  /**
   * Retrieve the current value of a double parameter.
   * Retrieve the current value of a double parameter.
   * @param param The double parameter.
   * @return The double parameter value.
   * @exception GRBException  Error thrown when parameter retrieval
   *                          encounters a problem.
   */

  public double get(GRB.DoubleParam param) throws GRBException {
    double[] value = new double[1];
    int error = GurobiJni.getdblparam(this.env, param.toString(), value);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
    return value[0];
  }

  /**
   * Retrieve the current value of a string parameter.
   * Retrieve the current value of a string parameter.
   * @param param The string parameter.
   * @return The string parameter value.
   * @exception GRBException  Error thrown when parameter retrieval
   *                          encounters a problem.
   */

  public String get(GRB.StringParam param) throws GRBException {
    String[] value = new String[1];
    // The native call fills the single slot of the array, which serves as an out parameter.
    int error = GurobiJni.getstrparam(this.env, param.toString(), value);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
    return value[0];
  }

  /**
   * Modify the value of an integer parameter.
   * Modify the value of an integer parameter.
   * @param param The integer parameter.
   * @param newval The new value for the parameter.
   * @exception GRBException  Error thrown when parameter set
   *                          encounters a problem.
   */

  public void set(GRB.IntParam param, int newval) throws GRBException {
    int error = GurobiJni.setintparam(this.env, param.toString(), newval);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
  }

  /**
   * Modify the value of a double parameter.
   * Modify the value of a double parameter.
   * @param param The double parameter.
   * @param newval The new value for the parameter.
   * @exception GRBException  Error thrown when parameter set
   *                          encounters a problem.
   */

  public void set(GRB.DoubleParam param, double newval) throws GRBException {
    int error = GurobiJni.setdblparam(this.env, param.toString(), newval);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
  }

  /**
   * Modify the value of a string parameter.
   * Modify the value of a string parameter.
   * @param param The string parameter.
   * @param newval The new value for the parameter.
   * @exception GRBException  Error thrown when parameter set
   *                          encounters a problem.
   */

  public void set(GRB.StringParam param, String newval) throws GRBException {
    int error = GurobiJni.setstrparam(this.env, param.toString(), newval);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
  }

  /**
   * Modify the value of a parameter.
   * Modify the value of a parameter.
   * @param paramname The parameter name.
   * @param value     The new parameter value, given as a string.
   * @exception GRBException  Error thrown when parameter set
   *                          encounters a problem.
   */

  public void set(String paramname, String value) throws GRBException {
    // Takes a free-form name and value as strings, so it reaches any parameter the native side
    // accepts, including ones without an enum constant.
    int error = GurobiJni.setparam(this.env, paramname, value);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
  }

  /**
   * Retrieve information about an integer parameter.
   * Retrieve information about an integer parameter.
   * @param param The integer parameter.
   * @param info  Array that receives the information about the parameter.
   * @exception GRBException  Error thrown when parameter info retrieval
   *                          encounters a problem.
   */

  public void getParamInfo(GRB.IntParam param,
                           int[]        info) throws GRBException {
    // The caller supplies the array and must size it for what the native routine writes.
    int error = GurobiJni.getintparaminfo(this.env, param.toString(), info);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
  }

  /**
   * Retrieve information about an double parameter.
   * Retrieve information about an double parameter.
   * @param param The double parameter.
   * @param info  Array that receives the information about the parameter.
   * @exception GRBException  Error thrown when parameter info retrieval
   *                          encounters a problem.
   */

  public void getParamInfo(GRB.DoubleParam param,
                           double[]        info) throws GRBException {
    int error = GurobiJni.getdblparaminfo(this.env, param.toString(), info);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
  }

  /**
   * Retrieve information about an string parameter.
   * Retrieve information about an string parameter.
   * @param param The string parameter.
   * @param info  Array that receives the information about the parameter.
   * @exception GRBException  Error thrown when parameter info retrieval
   *                          encounters a problem.
   */

  public void getParamInfo(GRB.StringParam param,
                          String[]        info) throws GRBException {
    int error = GurobiJni.getstrparaminfo(this.env, param.toString(), info);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
  }

  /**
   * Reset all parameters to default values.
   * Reset all parameters to default values.
   */

  public void resetParams() throws GRBException {
    int error = GurobiJni.resetparams(this.env);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
  }

  /**
   * Write the modified parameters to a file.
   * Write the modified parameter to a file.
   * @param filename  The name of the parameter file.
   * @exception GRBException  Error thrown when parameter write
   *                          encounters a problem.
   */

  public void writeParams(String filename) throws GRBException {
    int error = GurobiJni.writeparams(this.env, filename);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
  }

  /**
   * Read a set of parameter values from a file.
   * Read a set of parameter values from a file.
   * @param filename  The name of the parameter file.
   * @exception GRBException  Error thrown when parameter read
   *                          encounters a problem.
   */

  public void readParams(String filename) throws GRBException {
    int error = GurobiJni.readparams(this.env, filename);
    if (error != 0) {
      throw new GRBException(GurobiJni.geterrormsg(this.env), error);
    }
  }

  /**
   * Retrieve a string representing the last error encountered during
   * an operation.
   * Retrieve a string representing the last error encountered during
   * an operation.
   * @return The string representing the error message.
   */

  public String getErrorMsg() {
    // Returns the message of the last native failure on this handle; it does not throw.
    return GurobiJni.geterrormsg(this.env);
  }

  /**
   * Called as a model is created on this environment; it keeps dispose from freeing while models
   * exist.
   */
  protected void modelCntIncrease() {
    synchronized ( this ) {
      modcnt++;
    }
  }

  /**
   * Called when a model is released; it must pair with modelCntIncrease or the environment is
   * never freed.
   */
  protected void modelCntDecrease() {
    synchronized ( this ) {
      modcnt--;
    }
  }

  /**
   * Read under the same lock as the counters so the check sees the latest count.
   */
  protected boolean modelCntZero() {
    synchronized ( this ) {
      if (modcnt != 0) {
        return false;
      } else {
        return true;
      }
    }
  }
}
