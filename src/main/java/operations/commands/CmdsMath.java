/*
 * Math commands for scripts: size queries and edits on sets, vectors and iterables, random numbers
 * and random picks, rounding, and floating-point functions. Each nested Command reads typed values
 * from OperationArguments and computes with java.lang.Math or with the argument's own collection
 * methods. It wraps the result as a GInteger, a GFloat or another execution return. getOperations
 * hands fresh instances to the operation system, and each getSignatureString gives the script
 * names, with alternative names separated by '|'. tan and cotan return UNDEF where their divisor
 * is exactly zero, and picking from an empty set gives an error message.
 */
package operations.commands;

import calrivex.MainControl;
import calrivex.operationsystem.Command;
import calrivex.operationsystem.OperationArguments;
import calrivex.operationsystem.OperationDescFile;
import calrivex.operationsystem.OperationGroup;

import java.util.LinkedList;

import scriptinterface.defaulttypes.GFloat;
import scriptinterface.defaulttypes.GInteger;
import scriptinterface.execution.returnvalues.ExecutionErrorMessage;
import scriptinterface.execution.returnvalues.ExecutionResult;
import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * Contains all math-specific commands that can be executed during Script execution
 */

public class CmdsMath extends OperationGroup implements OperationDescFile {

	/**
	 * Reports the element count of the list that getSetArg returns for the first argument.
	 */
	private class ExecGetSetCardinality extends Command {
		@Override
		protected GInteger execute(MainControl caller, OperationArguments args) {
			return new GInteger(args.getSetArg(0).size());
		}

		@Override
		protected String getSignatureString() { return "getSetCardinality|getSetCard|getSetSize (set:Set) : PosInt"; }
	}

	private class ExecGetSize extends Command {
		@Override
		protected GInteger execute(MainControl caller, OperationArguments args) {
			return new GInteger(args.getIterArg(0).getSize());
		}

		@Override
		protected String getSignatureString() { return "getSize (iterable:Iterable) : PosInt"; }
	}

	private class ExecGetVectorSize extends Command {
		@Override
		protected GInteger execute(MainControl caller, OperationArguments args) {
			return new GInteger(args.getVecArg(0).size());
		}

		@Override
		protected String getSignatureString() { return "getVectorSize|getVecSize (vector:Vector) : PosInt"; }
	}

	/**
	 * When upper is below lower, for example lower=3 and upper=1, the factor upper-lower+1 is -1.
	 * The product then lies in (-1,0] and truncates to 0, so lower itself is returned.
	 */
	private class ExecRandom extends Command {
		@Override
		public GInteger execute(MainControl caller, OperationArguments args) {
			int
				lower 	= args.getIntArg(0),
				upper 	= args.getIntArg(1);

			// For lower=1 and upper=3, random*3 lies in [0,3) and truncates to 0, 1 or 2, each
			// equally likely; adding lower gives 1, 2 or 3, also for negative bounds.
			return new GInteger(lower+(int)(Math.random()*(upper-lower+1)));
		}

		@Override
		public String getSignatureString() { return "random (lowerBound:Integer; upperBound:Integer) : Integer"; }
	}

	private class ExecRound extends Command {
		@Override
		protected GInteger execute(MainControl caller, OperationArguments args) {
			// floatValue narrows the argument before Math.round(float) is called, which returns an
			// int rounded half up, so 2.5 gives 3 and -2.5 gives -2.
			return new GInteger(Math.round(args.getFloatArg(0).floatValue()));
		}

		@Override
		protected String getSignatureString() { return "round (number:Float) : Integer"; }
	}

	private class ExecPickRandomElement extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			LinkedList<ExecutionResult<?>> set = args.getSetArg(0);

			if (set.isEmpty())
				return new ExecutionErrorMessage("The given set is empty.");

			// Math.random is below 1, so the index stays below size and every index is equally
			// likely.
			return set.get((int)(Math.random()*set.size()));
		}

		@Override
		protected String getSignatureString() { return "pickRandomElement (set:Set) : Any"; }
	}

	private class ExecSetVectorSize extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			args.getVecArg(0).setSize(args.getIntArg(1));
			return ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "setVectorSize|setVecSize (vector:Vector; newSize:PosInt) : void"; }
	}

	private class ExecSetInsert extends Command {
		@Override
		protected ExecutionReturn execute(MainControl caller, OperationArguments args) {
			// Appends the value to the end of the list behind the set argument. No equality check
			// is made here, so adding an equal value again adds a second entry.
			args.getSetArg(0).add(args.getArg(1));
			return ExecutionReturn.VOID;
		}

		@Override
		protected String getSignatureString() { return "setInsert|insertIntoSet (set:Set; value:Any) : void"; }
	}

	private class ExecSqrt extends Command {
		@Override
		public ExecutionReturn execute(MainControl caller, OperationArguments args) {
			// The argument is narrowed to float and then widened back to double, so the input
			// carries only float precision. A negative x yields NaN from Math.sqrt rather than an
			// error message.
			return new GFloat(Math.sqrt(args.getFloatArg(0).floatValue()));
		}

		@Override
		public String getSignatureString() { return "sqrt (x:Float) : Float"; }
	}

	private class ExecSqr extends Command {
		@Override
		public ExecutionReturn execute(MainControl caller, OperationArguments args) {
			// The square is taken in double, so no finite float can overflow: the largest float,
			// about 3.4e38, squares to about 1.2e77, far below the double limit.
			double arg = args.getFloatArg(0).floatValue();
			return new GFloat(arg*arg);
		}

		@Override
		public String getSignatureString() { return "sqr (x:Float) : Float"; }
	}

	private class ExecPow extends Command {
		@Override
		public ExecutionReturn execute(MainControl caller, OperationArguments args) {
			// For example, pow(2, 3) gives 8.0, while a negative base with a non-integer exponent,
			// such as pow(-8, 0.5), gives NaN.
			double base = args.getFloatArg(0).floatValue();
			double exponent = args.getFloatArg(1).floatValue();

			try { return new GFloat(Math.pow(base, exponent)); }
			catch (RuntimeException ex) { return ExecutionReturn.UNDEF; }
		}

		@Override
		public String getSignatureString() { return "pow (base:Float; exp:Float) : Float"; }
	}

	private class ExecSin extends Command {
		@Override
		public ExecutionReturn execute(MainControl caller, OperationArguments args) {
			return new GFloat(Math.sin(args.getFloatArg(0).floatValue()));
		}

		@Override
		public String getSignatureString() { return "sin (x:Float) : Float"; }
	}

	private class ExecCos extends Command {
		@Override
		public ExecutionReturn execute(MainControl caller, OperationArguments args) {
			return new GFloat(Math.cos(args.getFloatArg(0).floatValue()));
		}

		@Override
		public String getSignatureString() { return "cos (x:Float) : Float"; }
	}

	private class ExecTan extends Command {
		@Override
		public ExecutionReturn execute(MainControl caller, OperationArguments args) {
			double arg = args.getFloatArg(0).floatValue();

			// UNDEF is chosen only when the cosine is exactly 0.0. Near odd multiples of pi/2 the
			// computed cosine is tiny but nonzero, which gives a very large finite quotient.
			double cosArg = Math.cos(arg);
			if (cosArg == 0) return ExecutionReturn.UNDEF;

			return new GFloat(Math.sin(arg) / cosArg);
		}

		@Override
		public String getSignatureString() { return "tan (x:Float) : Float"; }
	}

	private class ExecCotan extends Command {
		@Override
		public ExecutionReturn execute(MainControl caller, OperationArguments args) {
			double arg = args.getFloatArg(0).floatValue();

			// For x = 0 the sine is exactly 0.0, so cotan(0) returns UNDEF instead of an infinite
			// float.
			double sinArg = Math.sin(arg);
			if (sinArg == 0) return ExecutionReturn.UNDEF;

			return new GFloat(Math.cos(arg) / sinArg);
		}

		@Override
		public String getSignatureString() { return "cotan (x:Float) : Float"; }
	}

	@Override
	public Command[] getOperations() {
		// Each call builds a new instance of every command, and they are handed to the operation
		// system in the order listed here.
		return new Command[]{
			new ExecGetSize(),
			new ExecPickRandomElement(),
			new ExecGetVectorSize(),
			new ExecSetVectorSize(),
			new ExecGetSetCardinality(),
			new ExecSetInsert(),
			new ExecRound(),
			new ExecRandom(),

			new ExecSqrt(),
			new ExecSqr(),
			new ExecPow(),

			new ExecSin(),
			new ExecCos(),
			new ExecTan(),
			new ExecCotan()
		};
	}

	/**
	 * Returns the path+filename of this group's xml description file
	 */
	@Override
	public String getDescriptionFilename() {
		// The path is the shared CMDSDIR prefix followed by math.xml.
		return CMDSDIR+"math.xml";
	}
}
