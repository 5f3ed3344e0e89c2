package com.peugeotmotor.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The meter's firmware on the replacement server: the meter parts of vehicle v1's device EQ1001
 * (a Plassen meter and a JianChuang meter; VehicleRoutes' firmware list gives the one of the meter
 * product bound to the vehicle with the other parts) and their update packages under files/meter/:
 * the Plassen package is a zip of the folder DiskFile (files for the main disk, and a folder per
 * other disk named by its letter); the JianChuang package is a zip of one folder holding the MCU
 * image and a folder each for the left, right and centre screens.
 */
final class FirmwareRoutes {
    static final String PLASSEN_PACKAGE = "plassen-0260.zip";
    static final String JIANC_PACKAGE = "jianc-2.1.zip";

    private FirmwareRoutes() {
    }

    static void register(Backend b) {
        Store st = b.store;
        st.insert("firmware", J.o("equipmentCode", "EQ1001", "otaType", "Meter update", "firmwareName", "Meter",
                "previousVersion", "0258", "currentVersion", "0259", "latestVersion", "0260", "historyList", J.arr(new java.util.ArrayList<>()),
                "fileMap", J.o("0260", "/files/meter/" + PLASSEN_PACKAGE), "updateMethod", "meter", "deviceCode", "0001",
                "supplierCode", "PLS", "deviceType", "meter", "hwVersionNo", "0002"));
        st.insert("firmware", J.o("equipmentCode", "EQ1001", "otaType", "otaMeterJc", "firmwareName", "Meter screens",
                "previousVersion", "1.9,1.2,1.2,1.3", "currentVersion", "2.0,1.3,1.3,1.4", "latestVersion", "2.1,1.4,1.4,1.5",
                "historyList", J.arr(new java.util.ArrayList<>()), "fileMap", J.o("2.1", "/files/meter/" + JIANC_PACKAGE),
                "updateMethod", "meter", "deviceCode", "Pulsion_200", "supplierCode", "JIANC", "deviceType", "meter"));

        b.open("GET", "files/meter/{name}", r -> {
            Map<String, byte[]> entries = packageFiles(r.v("name"));
            if (entries == null) return new Backend.Raw(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return new Backend.Raw(200, "application/zip", zip(entries));
        });
    }

    /** The files of a package by path, or null for an unknown one. */
    static Map<String, byte[]> packageFiles(String name) {
        Map<String, byte[]> f = new LinkedHashMap<>();
        if (PLASSEN_PACKAGE.equals(name)) {
            f.put("DiskFile/1.bin", image("plassen main 0260", 150_000));
            f.put("DiskFile/2.bin", image("plassen fonts 0260", 4_000));
            f.put("DiskFile/B/3.bin", image("plassen pictures 0260", 60_000));
            return f;
        }
        if (JIANC_PACKAGE.equals(name)) {
            String root = name.replaceFirst("\\.zip$", "");
            f.put(root + "/MCU_2.1.bin", image("jianc mcu 2.1", 20_000));
            f.put(root + "/左屏/left_update.bin", image("jianc left 1.4", 12_000));
            f.put(root + "/右屏/right_update.bin", image("jianc right 1.4", 12_000));
            f.put(root + "/中屏/center_update.bin", image("jianc center 1.5", 16_000));
            return f;
        }
        return null;
    }

    /** A firmware image: its name, then a counting pattern, size bytes in all. */
    private static byte[] image(String label, int size) {
        byte[] out = new byte[size];
        byte[] head = label.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < size; i++) out[i] = i < head.length ? head[i] : (byte) (i * 31 + label.length());
        return out;
    }

    private static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
