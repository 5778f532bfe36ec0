"""Stand-in for the diagnosis model of part 004 (DiagnosisService), run by Debian's python3 with
Pillow (python3-pil). POST v1beta/models/{model}:generateContent takes the prompt and the leaf
image (inline_data) and replies as the model does: candidates[0].content.parts[0].text is the JSON
that the prompt asks for, computed from the image's colours. Too little leaf green: the "error"
object; enough spots of another colour on the leaf: the disease of that colour in DISEASES; else
healthy. No key is needed."""
import base64, colorsys, io, json
from PIL import Image
from stub import serve


def treat(*pairs):
    return [{"method": m, "description": d} for m, d in pairs]


DISEASES = {
    "brown": {"diagnosis": "Bercak Daun Cercospora", "cause": "Jamur Cercospora sp.",
              "description": "Bercak cokelat bulat dengan tepi gelap pada permukaan daun.",
              "treatment": treat(("Fungisida", "Semprot fungisida berbahan mankozeb setiap 7 hari."),
                                 ("Pemangkasan", "Buang dan musnahkan daun yang terinfeksi.")),
              "prevention": ["Atur jarak tanam agar udara mengalir.", "Jangan membasahi daun saat menyiram."]},
    "yellow": {"diagnosis": "Virus Kuning", "cause": "Virus yang ditularkan kutu kebul (Bemisia tabaci)",
               "description": "Daun menguning belang seperti mosaik dan tepinya menggulung.",
               "treatment": treat(("Kendalikan kutu kebul", "Semprot insektisida nabati pada bawah daun."),
                                  ("Cabut tanaman", "Cabut dan musnahkan tanaman yang parah.")),
               "prevention": ["Pasang perangkap kuning.", "Gunakan mulsa perak."]},
    "dark": {"diagnosis": "Antraknosa", "cause": "Jamur Colletotrichum sp.",
             "description": "Bercak hitam cekung yang melebar pada daun.",
             "treatment": treat(("Fungisida", "Semprot fungisida berbahan propineb."),
                                ("Sanitasi", "Kumpulkan dan bakar bagian tanaman yang sakit.")),
             "prevention": ["Gunakan benih sehat.", "Jaga kebun tetap bersih dan tidak lembap."]},
}
NO_LEAF = {"error": "Gambar tidak menunjukkan daun tanaman, mohon unggah gambar daun yang jelas."}


def kind(r, g, b):
    h, s, v = colorsys.rgb_to_hsv(r / 255, g / 255, b / 255)
    h *= 360
    if 70 <= h <= 170 and s >= 0.25 and v >= 0.2:
        return "green"
    if v < 0.25:
        return "dark"
    if s >= 0.3 and 40 < h < 70:
        return "yellow"
    if s >= 0.3 and (h <= 40 or h >= 330):
        return "brown"
    return None


def diagnose(image):
    image = image.convert("RGB").resize((64, 64))
    kinds = {(x, y): kind(*image.getpixel((x, y))) for x in range(64) for y in range(64)}
    green = [p for p, k in kinds.items() if k == "green"]
    if len(green) < 0.15 * len(kinds):
        return NO_LEAF
    # spots count only inside the leaf's bounds
    x0, x1 = min(x for x, _ in green), max(x for x, _ in green)
    y0, y1 = min(y for _, y in green), max(y for _, y in green)
    spots = {}
    for (x, y), k in kinds.items():
        if k in DISEASES and x0 < x < x1 and y0 < y < y1:
            spots[k] = spots.get(k, 0) + 1
    worst = max(spots, key=spots.get, default=None)
    if worst and spots[worst] > 0.03 * (len(green) + sum(spots.values())):
        return DISEASES[worst]
    return {"diagnosis": "Sehat"}


def handle(method, path, query, headers, body):
    if method != "POST" or not path.endswith(":generateContent"):
        return 404, {"error": {"code": 404, "message": "Not found"}}
    parts = json.loads(body)["contents"][0]["parts"]
    images = [p["inline_data"]["data"] for p in parts if "inline_data" in p]
    if not images or not any("text" in p for p in parts):
        return 400, {"error": {"code": 400, "message": "a text and an image part are needed"}}
    reply = diagnose(Image.open(io.BytesIO(base64.b64decode(images[0]))))
    return 200, {"candidates": [{"content": {"role": "model", "parts": [{"text": json.dumps(reply)}]}}]}


if __name__ == "__main__":
    serve(8084, handle)
