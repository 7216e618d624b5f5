/*
 * Factory for histogram editors that all share one list of default entries.
 */
package view.defaultargumentcomponents;

import java.util.LinkedList;

import view.argumentcomponents.ArgumentComponent;
import view.argumentcomponents.ArgumentComponentFactory;

public class HistogramArgumentFactory extends ArgumentComponentFactory {

    private LinkedList<String> defaultHistograms = new LinkedList<String>();
    
    @Override
    public ArgumentComponent createComponent() {
        // Each editor copies the list into its drop-down when built, so defaults added later
        // appear only in editors created afterwards.
        return new ArgumentHistogram(defaultHistograms);
    }

    public void addDefaultHistogram(String histogram) {
        defaultHistograms.add(histogram);
    }

}
