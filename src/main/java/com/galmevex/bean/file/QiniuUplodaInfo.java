/*
 * Serializable pair of an upload token and a storage root, held in mutable public fields.
 */
package com.galmevex.bean.file;

import java.io.Serializable;

public class QiniuUplodaInfo implements Serializable {
    public String token;

    public String storageRoot;
}
