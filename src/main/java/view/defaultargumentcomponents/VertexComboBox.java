/*
 * Editable combo box that lists vertices by the graph's string form of each one.
 */
package view.defaultargumentcomponents;

import calrivex.graphs.GraphLibrary;

import javax.swing.JComboBox;

public class VertexComboBox extends JComboBox {

    private static final long serialVersionUID = 1L;

    public VertexComboBox() {
        setEditable(true);
    }
    
    /**
     * Appends one item per vertex to any items already present, in the order the graph returns
     * them.
     */
    public <VertexType,EdgeType> void fillItems(GraphLibrary<VertexType,EdgeType> graph) {
        for (VertexType vertex : graph.getVertices()) {
            addItem(graph.vertexToString(vertex));
        }
    }
    
}
