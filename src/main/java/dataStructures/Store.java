/*
 * Holds two values of independent types with plain getters and setters; the no-argument
 * constructor leaves both null.
 */
package dataStructures;

public class Store<V1, V2> {
    private V1 s1;
    private V2 s2;

    public Store() {}

    public Store(V1 s1, V2 s2) {
        this.setS1(s1);
        this.setS2(s2);
    }

    public V1 getS1() {
        return this.s1;
    }

    public V2 getS2() {
        return this.s2;
    }

    public void setS1(V1 s1) {
        this.s1 = s1;
    }

    public void setS2(V2 s2) {
        this.s2 = s2;
    }

}
