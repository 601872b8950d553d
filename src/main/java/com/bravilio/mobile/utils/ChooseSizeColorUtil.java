/*
 * Marks the chosen size and color on a product's quantity data and looks up the stock-and-price
 * entry for that pair. chooseSizeColor turns the size index and color index into their names,
 * flagging the chosen entries as selected. It then scans the product's number-price list for an
 * entry matching whichever of the two exist. The entity passed to the constructor is mutated in
 * place, so its selection flags persist between calls.
 */
package com.bravilio.mobile.utils;

import com.bravilio.customer.data.entity.ProductQuantityColorEntity;
import com.bravilio.customer.data.entity.ProductQuantityEntity;
import com.bravilio.customer.data.entity.ProductQuantityNumPriceEntity;
import com.bravilio.customer.data.entity.ProductQuantitySizeEntity;

public class ChooseSizeColorUtil {

    private ProductQuantityEntity productQuantityEntity;

    public ChooseSizeColorUtil(ProductQuantityEntity productQuantityEntity){
        this.productQuantityEntity = productQuantityEntity;
    }

    /**
     * Size is resolved before color. Example: sizes [S, M] and colors [red] with indexes 1 and 0
     * give M and red, and the entry whose size is M and color is red is returned.
     */
    public ProductQuantityNumPriceEntity chooseSizeColor(int sizeCount, int colorCount, boolean return_status){
        return chooseProductQuantityNumPrice(chooseSize(sizeCount), chooseColor(colorCount), return_status);
    }

    /**
     * 选择规格
     * @param sizeCount
     * @return
     */
    private String chooseSize(int sizeCount){
        String size = null;
        // An empty size list flags nothing and returns null, which the lookup treats as a product
        // without sizes; otherwise sizeCount must be a valid index or get throws.
        if (productQuantityEntity.getSizeList().size() > 0) {
            for (ProductQuantitySizeEntity entity : productQuantityEntity.getSizeList()) {
                entity.setSelectedSize(false);
            }
            productQuantityEntity.getSizeList().get(sizeCount).setSelectedSize(true);
            size = productQuantityEntity.getSizeList().get(sizeCount).getSize();
        }

        return size;
    }

    /**
     * 选择颜色
     * @param colorCount
     * @return
     */
    private String chooseColor(int colorCount){
        String color = null;
        // Same rule as sizes: an empty list gives null, otherwise colorCount must be in range.
        if (productQuantityEntity.getColorList().size() > 0) {
            for (ProductQuantityColorEntity entity : productQuantityEntity.getColorList()) {
                entity.setSelectedColor(false);
            }
            productQuantityEntity.getColorList().get(colorCount).setSelectedColor(true);
            color = productQuantityEntity.getColorList().get(colorCount).getColor();
        }

        return color;
    }

    /**
     * 查询选择的颜色和规格剩余库存和金额
     * @param size
     * @param color
     * @param return_status
     * @return
     */
    private ProductQuantityNumPriceEntity chooseProductQuantityNumPrice(String size, String color, boolean return_status){

        ProductQuantityNumPriceEntity quantityNumPrice = new ProductQuantityNumPriceEntity();

        if (productQuantityEntity.getNumPriceList().size() == 0) {
            // An empty list yields a new entry whose number is 999 when return_status is true,
            // else 0.
            quantityNumPrice.setNumber(return_status ? 999 : 0);
        }

        // There is no break, so the last matching entry wins, and the object returned is that list
        // element itself. When nothing matches, or both size and color are null, the fresh entry
        // is returned.
        for (ProductQuantityNumPriceEntity productQuantityNumPrice : productQuantityEntity.getNumPriceList()) {
            if(size == null && color != null) { //无尺码：只匹配颜色
                if (productQuantityNumPrice.getColor().equals(color)) {
                    quantityNumPrice = productQuantityNumPrice;
                }
            }else if(size != null && color == null) { //无颜色：只匹配尺码
                if (productQuantityNumPrice.getSize().equals(size)) {
                    quantityNumPrice = productQuantityNumPrice;
                }
            }else if(size != null && color != null) { //有尺码有颜色：尺码颜色同时匹配
                if (productQuantityNumPrice.getSize().equals(size) && productQuantityNumPrice.getColor().equals(color)) {
                    quantityNumPrice = productQuantityNumPrice;
                }
            }
        }

        return quantityNumPrice;
    }

}
