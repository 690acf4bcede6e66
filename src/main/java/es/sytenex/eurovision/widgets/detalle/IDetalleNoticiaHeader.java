/*
 * Contract for a header view that fills itself from one item.
 */
package es.sytenex.eurovision.widgets.detalle;

public interface IDetalleNoticiaHeader {
    void setData(Object item);
}
