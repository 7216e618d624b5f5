package scriptinterface.execution.returnvalues;

/**
 * Base of every outcome of executing script code; the shared constants are singletons, so identity
 * comparison works.
 */
public abstract class ExecutionReturn {
	/**
	 * Represent a return without value
	 */
	public static final ExecutionReturn VOID = new ExVoid();
	/**
	 * Represent an undefined result
	 */
	public static final ExecutionReturn UNDEF = new ExUndef();
	/**
	 * Represents an exit logic
	 */
	public static final ExecutionReturn QUIT = new ExQuit();

	private static class ExVoid extends ExecutionReturn {
		public String toString() {
			return "<void>";
		}

		/**
		 * Void yields an empty string when returned from a command call.
		 */
		@Override
		public String getScriptConstantRepresentation() {
			return "";
		}
	}

	private static class ExUndef extends ExecutionReturn {
		public String toString() {
			return "<undefined>";
		}
	}

	private static class ExQuit extends ExecutionReturn {
		public String toString() {
			return "Quit";
		}

		public boolean isStopExecution() {
			return true;
		}
	}

	/**
	 * Subclasses return true to make the interpreter stop the current execution.
	 */
	public boolean isStopExecution() {
		return false;
	}

	/**
	 * Representation of this return when used as string in a script. May be overridden by subclasses. For example return values representing a paragraph.
	 * @return
	 */
	public String getStringRepresentation() {
		return toString();
	}

	/**
	 * Representation of this return when returned as value of a command call.
	 * @return
	 */
	public String getScriptConstantRepresentation() {
		return getStringRepresentation();
	}

}
