/*
 * Parses DOT text from a file or string with one grammar that is built on first use and then
 * shared. Each call makes a fresh DotReader, and the stateless parse actions and content factories
 * attached to grammar nodes act only on it. The header action creates the target graph. Vertex and
 * attribute actions collect endpoints and a local attribute set. Statement ends turn these into
 * vertices and edges on the read level at the top of the reader's stack. Subgraphs push a level at
 * "{" and pop it at "}", so that their vertices become one endpoint of the enclosing statement.
 */
package fentanex.dotloader;

import cyvovia.defaultreaders.SourceReader;
import cyvovia.defaulttokens.TokFacBlockComment;
import cyvovia.defaulttokens.TokFacLineComment;
import cyvovia.parse.ContentFactory;
import cyvovia.parse.NTProductions;
import cyvovia.parse.ParseAction;
import cyvovia.parse.SearchGraph;
import cyvovia.parse.exceptions.ContextException;
import cyvovia.parse.exceptions.ParseException;
import cyvovia.parse.exceptions.SyntaxExceptionInvalidSymbol;
import cyvovia.syntax.TokenizedParser;
import cyvovia.syntax.tokens.TokenGraph;
import cyvovia.syntax.tokens.TokenIdentifier;
import cyvovia.syntax.tokens.TokenSet;

import calrivex.graphs.GraphLibrary;
import calrivex.graphs.exceptions.InvalidGraphConfigException;

import fentanex.dotloader.attributes.GDotAttributes;
import fentanex.dotloader.parser.DotReadLevel;
import fentanex.dotloader.parser.DotReader;
import fentanex.dotloader.parser.ElemType;
import fentanex.dotloader.tokens.DotIdeType;
import fentanex.dotloader.tokens.DotIdentifier;
import fentanex.dotloader.tokens.factories.DotTokFacIde;
import fentanex.dotloader.tokens.factories.DotTokFacString;

import java.io.File;

/**
 * Reads graphs in the DOT language (Graphviz) into a graph library: "[strict] graph|digraph [name]
 * { ... }" with node and edge statements (edge chains "a -- b -> c", edges to subgraphs), attribute
 * lists, "node/edge/graph [...]" defaults, "key = value" statements and subgraphs. The edge weight is
 * the attribute "weight". Ports and HTML strings are not read. Anything else throws a
 * ParseException, which GraphLoader takes as "not DOT".
 */
public class DotLoader {

	/**
	 * Holds only grammar; all per-parse state lives in the DotReader that each read creates.
	 */
	private static TokenizedParser dotParser = null;

	public static <VertexType, EdgeType> void readDot(File file, GraphLibrary<VertexType, EdgeType> targetGraph,
			boolean ignoreWeights, boolean ignoreLayoutAttributes) throws ParseException {
		SourceReader source = new SourceReader(file);
		// A file that could not be buffered is reported as SyntaxExceptionInvalidSymbol, so
		// callers handle it like any other input the grammar rejects.
		if (!source.bufferOk())
			throw new SyntaxExceptionInvalidSymbol(0);
		read(source, targetGraph, ignoreWeights, ignoreLayoutAttributes);
	}

	public static <VertexType, EdgeType> void readDot(String source, GraphLibrary<VertexType, EdgeType> targetGraph,
			boolean ignoreWeights, boolean ignoreLayoutAttributes) throws ParseException {
		read(new SourceReader(source), targetGraph, ignoreWeights, ignoreLayoutAttributes);
	}

	private static void read(SourceReader source, GraphLibrary<?, ?> targetGraph, boolean ignoreWeights,
			boolean ignoreLayoutAttributes) throws ParseException {
		getParser().parse(new DotReader(source, targetGraph, ignoreWeights, ignoreLayoutAttributes));
	}

	//-----------------------------------------------------------------------
	// Parse actions and factories; all state is kept in the DotReader
	//-----------------------------------------------------------------------

	/** "[strict] graph|digraph": creates the target graph. */
	private static class HeaderAction implements ParseAction<DotReader> {
		/**
		 * Fixed per header variant; createParser builds four instances, for graph, digraph, strict
		 * graph and strict digraph.
		 */
		private boolean directed, strict;

		HeaderAction(boolean directed, boolean strict) {
			this.directed = directed;
			this.strict = strict;
		}

		@Override
		public void action(DotReader reader) throws ParseException {
			GraphLibrary<?, ?> graph = reader.getTargetGraph();
			try {
				// Direction and strictness come from the header, while weighting keeps the
				// library's current setting; a configuration the library rejects is rethrown as a
				// ContextException carrying its message.
				graph.createGraph(directed, graph.isWeighted(), strict);
			} catch (InvalidGraphConfigException ex) {
				throw new ContextException(ex.getMessage());
			}
			reader.setCurElemType(ElemType.GRAPH);
		}
	}

	/** A vertex name in a node or edge statement. */
	private static class VertexAction implements ParseAction<DotReader> {
		@Override
		public void action(DotReader reader) {
			// The identifier just read becomes the current vertex and also the next endpoint of
			// the statement on the top read level.
			String vertex = ((DotIdentifier) reader.pollTokenValue()).getIdent();
			reader.setCurrentVertex(vertex);
			reader.getReadStackTopElem().addEndpoint(vertex);
		}
	}

	/** "key = value" in an attribute list. */
	private static class AttributeAction implements ParseAction<DotReader> {
		@Override
		public void action(DotReader reader) {
			// The first poll is taken as the value and the second as the key, the reverse of their
			// order in the text.
			DotIdentifier value = (DotIdentifier) reader.pollTokenValue();
			DotIdentifier key = (DotIdentifier) reader.pollTokenValue();
			GDotAttributes attributes = reader.getLocalDotAttributes();
			// The local set is made only when a pair is read, so a statement without attributes
			// leaves it null; a repeated key overwrites, e.g. "[weight=2, weight=5]" keeps 5.
			if (attributes == null) {
				attributes = new GDotAttributes();
				reader.setLocalDotAttributes(attributes);
			}
			attributes.put(key.getIdent(), value);
		}
	}

	/** "graph", "node" or "edge" starting a default attribute statement. */
	private static class ElemTypeAction implements ParseAction<DotReader> {
		private ElemType type;

		ElemTypeAction(ElemType type) {
			this.type = type;
		}

		@Override
		public void action(DotReader reader) {
			// Remembered so that DefaultAttributesEnd knows which defaults the following list
			// sets.
			reader.setCurElemType(type);
		}
	}

	private static class SubgraphStartAction implements ParseAction<DotReader> {
		@Override
		public void action(DotReader reader) {
			// The new level copies the default node and edge attributes of the level that is on
			// top when "{" is read.
			reader.getReadStack().push(new DotReadLevel(true, reader.getReadStackTopElem(), reader));
		}
	}

	private static class SubgraphEndAction implements ParseAction<DotReader> {
		@Override
		public void action(DotReader reader) {
			// Popping first makes the parent the top level; the subgraph's vertices then form the
			// parent's next endpoint, so "a -> { b c }" yields edges a-b and a-c.
			DotReadLevel subgraph = reader.getReadStack().pop();
			reader.getReadStackTopElem().addSubgraph(subgraph);
		}
	}

	private static class StatementEnd implements ContentFactory<DotReader, Object> {
		@Override
		public Object createElem(DotReader reader) throws ParseException {
			// Turns the collected endpoints into vertices and edges; ACCEPTED ends the statement
			// production.
			reader.getReadStackTopElem().endStatement();
			return NTProductions.ACCEPTED;
		}
	}

	/** "key = value" as a statement sets a graph attribute; nothing is added. */
	private static class GraphAttributeEnd implements ContentFactory<DotReader, Object> {
		@Override
		public Object createElem(DotReader reader) {
			// The key was already read through VertexAction and stored as an endpoint; polling
			// drops the value token and clearStatement drops the key, so no vertex named after the
			// key is made.
			reader.pollTokenValue();
			reader.getReadStackTopElem().clearStatement();
			return NTProductions.ACCEPTED;
		}
	}

	private static class DefaultAttributesEnd implements ContentFactory<DotReader, Object> {
		@Override
		public Object createElem(DotReader reader) throws ParseException {
			// A list that set nothing yields null here, which setDefaultAttributes ignores.
			reader.getReadStackTopElem().setDefaultAttributes(reader.getCurElemType(), reader.pollLocalDotAttributes());
			return NTProductions.ACCEPTED;
		}
	}

	//-----------------------------------------------------------------------
	// Grammar
	//-----------------------------------------------------------------------

	private static synchronized TokenizedParser getParser() {
		// Synchronized so that concurrent first calls build only one parser.
		if (dotParser == null)
			dotParser = createParser();
		return dotParser;
	}

	private static TokenizedParser createParser() {
		final TokenSet tokenSet = new TokenSet();
		tokenSet.insertWhiteSpace(new int[] { ' ', '\t', '\n', '\r' });
		final SearchGraph.Node layoutRoot = tokenSet.getLayoutGraph().getRoot();
		layoutRoot.insert('/').insert('/').setValue(new TokFacLineComment());
		layoutRoot.insert('/').insert('*').setValue(new TokFacBlockComment());

		// Every kind of ID (name, numeral, quoted string, colour, boolean) has the index of one token.
		final TokenIdentifier id = tokenSet.registerIdentifier("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_",
				"0123456789", new DotTokFacIde());
		// Gets the identifier states after one letter and after two, using 'a' as a sample; bytes
		// 128 to 255 are then linked into these same states, so such a byte can start or continue
		// a name and loops on the continuation state.
		final SearchGraph.Node idRoot = tokenSet.getTokenGraph().getAlternativeParser().getRoot();
		final SearchGraph.Node idStart = idRoot.getChild('a');
		final SearchGraph.Node idCont = idStart.getChild('a');
		// DOT names may also contain the bytes 128-255 (e.g. UTF-8 letters).
		for (int i = 128; i < 256; i++) {
			idRoot.insert(i, idStart);
			idStart.insert(i, idCont);
			idCont.insert(i, idCont);
		}

		final TokenGraph tokens = tokenSet.getTokenGraph();
		// Keywords in any case.
		tokens.setInsertCaseSensitive(true);
		final SearchGraph.Node tokenRoot = tokens.getRoot();
		final byte[] digits = "0123456789".getBytes();
		// Numerals as IDs: digits loop on number, a '.' after digits is already accepted, and
		// further digits loop on fraction; for example "-3.25" goes through '-', number on 3, then
		// '.', then fraction on 2 and 5. ".5" and "-.5" reach fraction directly.
		final SearchGraph.Node number = tokenRoot.insertArray(digits, id);
		number.insertArray(digits, number);
		final SearchGraph.Node fraction = number.insert('.', id).insertArray(digits, id);
		fraction.insertArray(digits, fraction);
		tokenRoot.insert('.').insertArray(digits, fraction);
		tokenRoot.insert('-').insertArray(digits, number);
		tokenRoot.insert('-').insert('.').insertArray(digits, fraction);
		// A double quote hands the rest of the string to DotTokFacString, and the result counts as
		// an ID.
		tokens.insertWord("\"", id.createAlternativeToken(new DotTokFacString('"')));
		// '#' followed by one or more of the listed hex digits gives a HEXCOLOR ID.
		final SearchGraph.Node color = tokenRoot.insert('#').insertArray("0123456789abcdef".getBytes(),
				id.createAlternativeToken(new DotTokFacIde(DotIdeType.HEXCOLOR)));
		color.insertArray("0123456789abcdef".getBytes(), color);
		// true and false are IDs of boolean type, so they are accepted anywhere an ID is,
		// including as vertex names.
		tokens.insertWord("true", id.createAlternativeToken(new DotTokFacIde(DotIdeType.BOOLEAN_TRUE)));
		tokens.insertWord("false", id.createAlternativeToken(new DotTokFacIde(DotIdeType.BOOLEAN_FALSE)));

		final TokenIdentifier strict = tokenSet.addTokenIdentifier("strict");
		final TokenIdentifier graph = tokenSet.addTokenIdentifier("graph");
		final TokenIdentifier digraph = tokenSet.addTokenIdentifier("digraph");
		final TokenIdentifier subgraph = tokenSet.addTokenIdentifier("subgraph");
		final TokenIdentifier node = tokenSet.addTokenIdentifier("node");
		final TokenIdentifier edge = tokenSet.addTokenIdentifier("edge");
		final TokenIdentifier open = tokenSet.addTokenIdentifier("{");
		final TokenIdentifier close = tokenSet.addTokenIdentifier("}");
		final TokenIdentifier openAttributes = tokenSet.addTokenIdentifier("[");
		final TokenIdentifier closeAttributes = tokenSet.addTokenIdentifier("]");
		final TokenIdentifier equals = tokenSet.addTokenIdentifier("=");
		final TokenIdentifier semicolon = tokenSet.addTokenIdentifier(";");
		final TokenIdentifier comma = tokenSet.addTokenIdentifier(",");
		final TokenIdentifier undirectedEdge = tokenSet.addTokenIdentifier("--");
		final TokenIdentifier directedEdge = tokenSet.addTokenIdentifier("->");

		final TokenizedParser dot = new TokenizedParser(tokenSet, true, "DOT");
		final TokenizedParser statement = dot.newParser(false, "Statement");
		final TokenizedParser attributes = dot.newParser(false, "Attributes");
		final TokenizedParser subgraphs = dot.newParser(false, "Subgraph");

		// Attribute lists: "[" [key "=" value {[","|";"] key "=" value}] "]" {"[" ... "]"}
		final SearchGraph.Node list = attributes.getRoot().insert(openAttributes);
		// An empty list "[]" is accepted at once.
		final SearchGraph.Node listEnd = list.insert(closeAttributes).setValue(NTProductions.ACCEPTED);
		final SearchGraph.Node pair = list.insert(id).insert(equals).insert(id);
		pair.setAction(new AttributeAction());
		pair.insert(comma, list);
		pair.insert(semicolon, list);
		pair.insert(closeAttributes, listEnd);
		// A pair may be followed by the next key with no separator, as in "[a=1 b=2]", by
		// rejoining the state after a key.
		pair.insert(id, list.getChild(id));
		// Another "[" after "]" continues in the same local set, so "[a=1][b=2]" collects both
		// pairs.
		listEnd.insert(openAttributes, list);

		// Statements: a vertex or subgraph, then edge operators with further endpoints, then
		// attribute lists; "key = value"; "graph|node|edge [...]".
		final StatementEnd statementEnd = new StatementEnd();
		// A lone vertex may end the statement here as a node statement through StatementEnd.
		final SearchGraph.Node afterVertex = statement.getRoot().insert(id).setAction(new VertexAction(), statementEnd);
		final SearchGraph.Node edgeOp = afterVertex.insert(undirectedEdge);
		// After attribute lists the statement can only end.
		final SearchGraph.Node afterAttributes = afterVertex.setNonTerminal(attributes).setValue(statementEnd);
		// Another ID after an edge operator returns to afterVertex, so chains of any length loop
		// through the same states.
		edgeOp.insert(id, afterVertex);
		// Both operators lead to the same edgeOp state, so "--" and "->" are read alike whatever
		// the header says.
		continueStatement(afterVertex, edgeOp, attributes, afterAttributes, statementEnd, undirectedEdge, directedEdge);
		// A subgraph after an edge operator continues like a vertex.
		continueStatement(edgeOp.setNonTerminal(subgraphs), edgeOp, attributes, afterAttributes, statementEnd, undirectedEdge, directedEdge);
		// A statement may also start with a subgraph.
		continueStatement(insertSubgraph(statement.getRoot(), statement, subgraph, open, close, semicolon, id),
				edgeOp, attributes, afterAttributes, statementEnd, undirectedEdge, directedEdge);
		// "key = value" shares the vertex prefix, so VertexAction has already run on the key.
		afterVertex.insert(equals).insert(id).setValue(new GraphAttributeEnd());
		// Used as the subgraph non-terminal after an edge operator, accepting right after its "}".
		insertSubgraph(subgraphs.getRoot(), statement, subgraph, open, close, semicolon, id).setValue(NTProductions.ACCEPTED);

		final DefaultAttributesEnd defaultAttributesEnd = new DefaultAttributesEnd();
		// Each keyword sets the element type before the list, so DefaultAttributesEnd applies the
		// list to the right defaults.
		statement.getRoot().insert(graph).setAction(new ElemTypeAction(ElemType.GRAPH)).setNonTerminal(attributes).setValue(defaultAttributesEnd);
		statement.getRoot().insert(node).setAction(new ElemTypeAction(ElemType.VERTEX)).setNonTerminal(attributes).setValue(defaultAttributesEnd);
		statement.getRoot().insert(edge).setAction(new ElemTypeAction(ElemType.EDGE)).setNonTerminal(attributes).setValue(defaultAttributesEnd);

		// The graph: ["strict"] ("graph"|"digraph") [name] "{" statements "}"
		final SearchGraph.Node body = dot.getRoot().insert(graph).insert(open);
		// The statements of the top-level body run up to the final "}".
		insertStatements(body, body.insert(close).setValue(NTProductions.ACCEPTED), statement, close, semicolon);
		final SearchGraph.Node strictNode = dot.getRoot().insert(strict);
		// Each variant reaches the shared body; the HeaderAction on the keyword node creates the
		// graph before the name or "{" is read.
		insertHeader(dot.getRoot().insert(graph), new HeaderAction(false, false), body, open, id);
		insertHeader(dot.getRoot().insert(digraph), new HeaderAction(true, false), body, open, id);
		insertHeader(strictNode.insert(graph), new HeaderAction(false, true), body, open, id);
		insertHeader(strictNode.insert(digraph), new HeaderAction(true, true), body, open, id);
		return dot;
	}

	/** After an endpoint: the statement may end, go on with an edge operator, or end with attributes. */
	private static void continueStatement(SearchGraph.Node node, SearchGraph.Node edgeOp, TokenizedParser attributes,
			SearchGraph.Node afterAttributes, StatementEnd statementEnd, TokenIdentifier undirectedEdge, TokenIdentifier directedEdge) {
		node.setValue(statementEnd);
		node.insert(undirectedEdge, edgeOp);
		node.insert(directedEdge, edgeOp);
		// Attribute lists after an endpoint lead to afterAttributes, which can only end the
		// statement.
		node.setNonTerminal(attributes, afterAttributes);
	}

	/** "[subgraph [name]] { statements }"; returns the node after the closing bracket. */
	private static SearchGraph.Node insertSubgraph(SearchGraph.Node from, TokenizedParser statement, TokenIdentifier subgraph,
			TokenIdentifier open, TokenIdentifier close, TokenIdentifier semicolon, TokenIdentifier id) {
		// "{" pushes a new read level and "}" pops it, so the two actions always come in pairs.
		final SearchGraph.Node start = from.insert(open).setAction(new SubgraphStartAction());
		final SearchGraph.Node afterClose = start.insert(close).setAction(new SubgraphEndAction());
		insertStatements(start, afterClose, statement, close, semicolon);
		final SearchGraph.Node keyword = from.insert(subgraph);
		keyword.insert(open, start);
		// No action runs on the subgraph name, so it is not recorded.
		keyword.insert(id).insert(open, start);
		return afterClose;
	}

	/** Statements separated by optional semicolons after start, up to the closing bracket. */
	private static void insertStatements(SearchGraph.Node start, SearchGraph.Node afterClose, TokenizedParser statement,
			TokenIdentifier close, TokenIdentifier semicolon) {
		// The loop node differs from start, whose parse action must run only once.
		final SearchGraph.Node loop = start.setNonTerminal(statement);
		// The statement non-terminal loops on the loop node, and semicolons between statements are
		// optional.
		loop.setNonTerminal(statement, loop);
		loop.insert(semicolon, loop);
		loop.insert(close, afterClose);
		// Allows a leading ";" or an empty body directly after "{".
		start.insert(semicolon, loop);
		start.insert(close, afterClose);
	}

	private static void insertHeader(SearchGraph.Node keyword, HeaderAction action, SearchGraph.Node body,
			TokenIdentifier open, TokenIdentifier id) {
		// The action sits on the keyword node and none on the optional name, so graph names are
		// ignored.
		keyword.setAction(action);
		keyword.insert(open, body);
		keyword.insert(id).insert(open, body);
	}
}
