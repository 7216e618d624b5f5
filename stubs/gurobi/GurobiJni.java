// Stand-in for gurobi.GurobiJni, the native bridge of the commercial Gurobi Optimizer (not served,
// needs a licence). Pure Java: an environment is a handle to parameters kept in memory; there is
// no compute server or cloud, so those loaders fail.
package gurobi;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

/**
 * Environment handles and their parameters for GRBEnv; each method returns 0 or an error code
 * whose message geterrormsg gives.
 */
final class GurobiJni {

	static final int NULL_ARGUMENT = 10002;
	static final int INVALID_ARGUMENT = 10003;
	static final int UNKNOWN_ATTRIBUTE = 10004;
	static final int DATA_NOT_AVAILABLE = 10005;
	static final int UNKNOWN_PARAMETER = 10007;
	static final int VALUE_OUT_OF_RANGE = 10008;
	static final int NO_LICENSE = 10009;
	static final int FILE_READ = 10012;
	static final int FILE_WRITE = 10013;

	/** Type ('i', 'd' or 's'), default and range of a known parameter. */
	private static final class Param {
		final char kind;
		final Object def;
		final double min;
		final double max;

		Param(char kind, Object def, double min, double max) {
			this.kind = kind;
			this.def = def;
			this.min = min;
			this.max = max;
		}
	}

	/**
	 * Only these three parameters exist; any other name, such as MIPGap, gives UNKNOWN_PARAMETER
	 * here, while Gurobi knows it.
	 */
	private static final Map<String, Param> PARAMS = new HashMap<>();
	static {
		PARAMS.put(GRB.IntParam.OutputFlag.toString(), new Param('i', 1, 0, 1));
		PARAMS.put(GRB.DoubleParam.TimeLimit.toString(), new Param('d', 1e100, 0, 1e100));
		PARAMS.put(GRB.StringParam.LogFile.toString(), new Param('s', "", 0, 0));
	}

	/** Values set per environment handle (names sorted, for writeparams). */
	private static final Map<Long, Map<String, Object>> ENVS = new HashMap<>();
	/** Last error message per handle; handle 0 holds failures of the loaders. */
	private static final Map<Long, String> ERRORS = new HashMap<>();
	private static long nextHandle = 1;

	private GurobiJni() {
	}

	private static synchronized int fail(long env, int code, String message) {
		ERRORS.put(env, message);
		return code;
	}

	/**
	 * This always succeeds and ignores the version numbers, whereas Gurobi's environment fails
	 * with NO_LICENSE when no licence is found.
	 */
	static synchronized int loadenv(long[] jenv, String logFileName, int major, int minor, int technical) {
		long handle = nextHandle++;
		Map<String, Object> values = new TreeMap<>();
		if (logFileName != null) {
			values.put(GRB.StringParam.LogFile.toString(), logFileName);
		}
		ENVS.put(handle, values);
		jenv[0] = handle;
		return 0;
	}

	static int loadclientenv(long[] jenv, String logFileName, String computeServer, int port, String password,
			int priority, double timeout, int major, int minor, int technical) {
		jenv[0] = 0;
		return fail(0, NO_LICENSE, "No compute server in the Gurobi stand-in");
	}

	static int loadcloudenv(long[] jenv, String logFileName, String accessID, String secretKey, String pool,
			int major, int minor, int technical) {
		jenv[0] = 0;
		return fail(0, NO_LICENSE, "No cloud access in the Gurobi stand-in");
	}

	static int isqp(long[] jenv, String logFileName, String accessID, String secretKey, int poolSize, String pool) {
		jenv[0] = 0;
		return fail(0, NO_LICENSE, "No cloud access in the Gurobi stand-in");
	}

	static synchronized String geterrormsg(long env) {
		return ERRORS.getOrDefault(env, "");
	}

	static void releaselicense(long env) {
		// No licence is held.
	}

	static synchronized void freeenv(long env) {
		ENVS.remove(env);
		ERRORS.remove(env);
	}

	/**
	 * Prints to standard output only; Gurobi also writes the message to the log file.
	 */
	static int message(long env, String message) {
		int[] flag = new int[1];
		int error = getintparam(env, GRB.IntParam.OutputFlag.toString(), flag);
		if (error == 0 && flag[0] != 0) {
			System.out.println(message);
		}
		return error;
	}

	/**
	 * Checks handle, name and type; returns 0 or the error code after recording its message.
	 */
	private static synchronized int check(long env, String name, char kind) {
		if (!ENVS.containsKey(env)) {
			return fail(env, NULL_ARGUMENT, "Not a valid environment");
		}
		Param p = PARAMS.get(name);
		if (p == null || p.kind != kind) {
			return fail(env, UNKNOWN_PARAMETER, "Unknown parameter '" + name + "'");
		}
		return 0;
	}

	/** Hands the current value of a checked parameter to out; returns 0 or the error code. */
	private static synchronized int get(long env, String name, char kind, Consumer<Object> out) {
		int error = check(env, name, kind);
		if (error == 0) {
			out.accept(ENVS.get(env).getOrDefault(name, PARAMS.get(name).def));
		}
		return error;
	}

	/** Stores a checked parameter within its range; returns 0 or the error code. */
	private static synchronized int set(long env, String name, char kind, Object value) {
		int error = check(env, name, kind);
		if (error != 0) {
			return error;
		}
		Param p = PARAMS.get(name);
		if (kind != 's') {
			double d = ((Number) value).doubleValue();
			if (d < p.min || d > p.max) {
				return fail(env, VALUE_OUT_OF_RANGE, "Value " + value + " out of range for parameter '" + name + "'");
			}
		}
		ENVS.get(env).put(name, value);
		return 0;
	}

	static int getintparam(long env, String name, int[] value) {
		return get(env, name, 'i', v -> value[0] = (Integer) v);
	}

	static int getdblparam(long env, String name, double[] value) {
		return get(env, name, 'd', v -> value[0] = (Double) v);
	}

	static int getstrparam(long env, String name, String[] value) {
		return get(env, name, 's', v -> value[0] = (String) v);
	}

	static int setintparam(long env, String name, int value) {
		return set(env, name, 'i', value);
	}

	static int setdblparam(long env, String name, double value) {
		return set(env, name, 'd', value);
	}

	static int setstrparam(long env, String name, String value) {
		return set(env, name, 's', value);
	}

	/** Sets a parameter of any type from its text form. */
	static int setparam(long env, String name, String value) {
		Param p = PARAMS.get(name);
		if (p == null) {
			return fail(env, UNKNOWN_PARAMETER, "Unknown parameter '" + name + "'");
		}
		try {
			switch (p.kind) {
			case 'i':
				return setintparam(env, name, Integer.parseInt(value.trim()));
			case 'd':
				return setdblparam(env, name, Double.parseDouble(value.trim()));
			default:
				return setstrparam(env, name, value);
			}
		} catch (NumberFormatException e) {
			return fail(env, INVALID_ARGUMENT, "Invalid value '" + value + "' for parameter '" + name + "'");
		}
	}

	/** info: current value, minimum, maximum, default. */
	static int getintparaminfo(long env, String name, int[] info) {
		Param p = PARAMS.get(name);
		return get(env, name, 'i', v -> {
			info[0] = (Integer) v;
			info[1] = (int) p.min;
			info[2] = (int) p.max;
			info[3] = (Integer) p.def;
		});
	}

	/** info: current value, minimum, maximum, default. */
	static int getdblparaminfo(long env, String name, double[] info) {
		Param p = PARAMS.get(name);
		return get(env, name, 'd', v -> {
			info[0] = (Double) v;
			info[1] = p.min;
			info[2] = p.max;
			info[3] = (Double) p.def;
		});
	}

	/** info: current value, default. */
	static int getstrparaminfo(long env, String name, String[] info) {
		Param p = PARAMS.get(name);
		return get(env, name, 's', v -> {
			info[0] = (String) v;
			info[1] = (String) p.def;
		});
	}

	static synchronized int resetparams(long env) {
		if (!ENVS.containsKey(env)) {
			return fail(env, NULL_ARGUMENT, "Not a valid environment");
		}
		ENVS.get(env).clear();
		return 0;
	}

	/** Writes the parameters set on this environment as "name value" lines. */
	static synchronized int writeparams(long env, String fileName) {
		if (!ENVS.containsKey(env)) {
			return fail(env, NULL_ARGUMENT, "Not a valid environment");
		}
		try (Writer w = new FileWriter(fileName)) {
			for (Map.Entry<String, Object> e : ENVS.get(env).entrySet()) {
				w.write(e.getKey() + " " + e.getValue() + "\n");
			}
		} catch (IOException e) {
			return fail(env, FILE_WRITE, "Unable to write parameter file " + fileName + ": " + e.getMessage());
		}
		return 0;
	}

	/** Reads "name value" lines ('#' starts a comment line) and sets each parameter. */
	static int readparams(long env, String fileName) {
		try (BufferedReader r = new BufferedReader(new FileReader(fileName))) {
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] parts = line.split("\\s+", 2);
				int error = setparam(env, parts[0], parts.length > 1 ? parts[1] : "");
				if (error != 0) {
					return error;
				}
			}
		} catch (IOException e) {
			return fail(env, FILE_READ, "Unable to read parameter file " + fileName + ": " + e.getMessage());
		}
		return 0;
	}
}
