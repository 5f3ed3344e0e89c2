/*
 * Ties product models to string identifiers and looks a model up by its identifier.
 */
package com.norronor.emuns;

import java.util.Objects;

public enum ProductModelEnum {
    CommonModel("common_model"), BiaoZhi_Plassen_QP5("plassen_QP5"), BiaoZhi_Pulsion_200("Pulsion_200"),

    JianChuang_Spp("jianchuang_spp");

    public final String model;

    ProductModelEnum(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public static ProductModelEnum of(String model) {
        for (ProductModelEnum pme : ProductModelEnum.values()) {
            // The match is exact and case-sensitive, so a null, unknown or differently cased name
            // such as "Plassen_QP5" falls through to CommonModel.
            if (Objects.equals(pme.model, model)) {
                return pme;
            }
        }
        return CommonModel;
    }
}
